package com.pelmezo.recording2text.module.buy.activity

import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.databinding.ActivityGooglePayBinding
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The Google-channel VIP page, opened as PayActivityLauncher opens it there (no extras). Its buy button
 * has no billing behind it (none in the app), so the user stays no VIP and the page stays; a profile update
 * only closes it once the user is a VIP (made so here by the test alone).
 */
@RunWith(StartApp.Runner::class)
class GooglePayActivityTest {

    @After
    fun tearDown() = UserManager.getInstance().logout()

    @Test
    fun thePageStaysUnpaidUntilTheProfileSaysVip() {
        TestBackend.logIn("13900008484")
        val controller = Robolectric.buildActivity(GooglePayActivity::class.java).setup()
        val page = controller.get()
        val binding = DataBindingUtil.getBinding<ActivityGooglePayBinding>(
            page.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

        binding.actionButton.performClick()
        UseCaseDispatcher.getInstance().putUseCase(UserInfoBeanUseCase(UserManager.getInstance().userInfo, "test"))
        TestBackend.runUntil(2) { page.isFinishing }
        assertFalse(page.isFinishing)
        assertFalse(UserManager.getInstance().isVip)

        // paid, by the test alone: a VIP running past the server's time
        UserManager.getInstance().setVip(VipBean().apply { authValue = UserManager.getInstance().userInfo.nowtime + 3600 })
        UseCaseDispatcher.getInstance().putUseCase(UserInfoBeanUseCase(UserManager.getInstance().userInfo, "test"))
        TestBackend.runUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        controller.pause().stop().destroy()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
