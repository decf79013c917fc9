package com.pelmezo.recording2text.network.request.login

import android.app.Activity
import android.os.Looper
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * One-key login with the carrier number where the carrier service can't be had: the
 * authorization page is set up and asked for a token, and the refusal comes back as a failed
 * result with the carrier's code (600008), which sends the user on to the SMS login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OneKeyLoginManagerTest {

    @Test
    fun theCarrierRefusalComesBackAsAFailedLogin() {
        val app = TestBackend.setUpApp()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = OneKeyLoginManager(app)
        val results = manager.authResult.test()

        manager.login(activity, OneKeyMode.OneKeyLogin)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.isEnvAvailable)
        val result = results.values().single()
        assertEquals(600008, result.code)
        assertEquals(OneKeyMode.OneKeyLogin, result.type)
    }
}
