package com.pelmezo.recording2text.module.record.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.usecase.pay.PayActivityArgUseCase
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * VIP gating: copying the text to speak is for VIPs. On the text-to-speech screen as the image-to-text
 * flow opens it, a logged-in user who is no VIP sees the copy button's VIP tag, and tapping it opens the pay page
 * for text to speech instead of copying.
 */
@RunWith(StartApp.Runner::class)
class TextToVoiceVipGateTest {

    @After
    fun tearDown() = UserManager.getInstance().logout()

    @Test
    fun copyingOffersThePayPageToAUserWhoIsNoVip() {
        TestBackend.logIn("13900008313")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, TextToVoiceActivity::class.java).putExtra("key.source.page", 1)
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = TextToVoiceActivity.getBinding(controller.get())
        assertEquals(View.VISIBLE, binding.editMenu.ivCopyVipTag.visibility)

        binding.editText.setText("Hello there")
        binding.editMenu.btnCopy.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(PayLocalActivity::class.java.name, next.component!!.className)
        assertEquals(EnBuySourcePage.TEXT_TO_VOICE, (next.getSerializableExtra("key.data") as PayActivityArgUseCase).sourcePage)
        assertFalse((app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).hasPrimaryClip())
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
