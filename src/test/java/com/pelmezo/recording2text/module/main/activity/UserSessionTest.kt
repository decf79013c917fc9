package com.pelmezo.recording2text.module.main.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.databinding.ActivitySetBinding
import com.pelmezo.recording2text.module.other.activity.SetActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The session. Logging out from the settings screen's confirm ends it and the user tab asks to log in
 * again; a token the backend no longer knows is refused when the main screen starts and logs the user out.
 */
@RunWith(StartApp.Runner::class)
class UserSessionTest {
    private val phone = "13900003579"

    @After
    fun tearDown() = UserManager.getInstance().logout()

    /** The name the user tab shows once the main screen has started and [settled] holds. */
    private fun userTabName(settled: () -> Boolean = { true }): String {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestBackend.runUntil(10, settled)
        val name = TestApp.userTab(main.get()).tvUserName.text.toString()
        main.pause().stop().destroy()
        return name
    }

    @Test
    fun logoutFromTheSettingsEndsTheSession() {
        TestBackend.logIn(phone)
        val settings = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<ActivitySetBinding>(
            settings.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals(View.VISIBLE, binding.closeLogin.visibility)

        // a tap within 600 ms of the last one is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.closeLogin.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok_cancel_right)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(settings.isFinishing)
        assertFalse(UserManager.getInstance().isLoggedIn)
        assertEquals(settings.getString(R.string.str_user_login), userTabName())
    }

    @Test
    fun aTokenTheBackendRefusesLogsOutAtStart() {
        TestBackend.logIn(phone)
        val info = UserManager.getInstance().userInfo
        UserManager.getInstance().setUserInfo(UserinfoBean().apply {
            uid = info.uid; username = info.username; usertoken = "expired"
        })

        val name = userTabName { !UserManager.getInstance().isLoggedIn }

        assertFalse(UserManager.getInstance().isLoggedIn)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_user_login), name)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.server
        }
    }
}
