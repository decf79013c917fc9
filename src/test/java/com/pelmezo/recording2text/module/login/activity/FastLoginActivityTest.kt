package com.pelmezo.recording2text.module.login.activity

import android.os.Looper
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Job 74: the SMS login screen with the app's graph shows its phone form; one-key login is not offered, since
 * the carrier's one-key SDK (a stand-in here) reports it unavailable on this device.
 */
@RunWith(StartApp.Runner::class)
class FastLoginActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @Test
    fun showsThePhoneFormAndNoOneKeyLogin() {
        val controller = Robolectric.buildActivity(FastLoginActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.tv4).visibility)
        assertEquals(View.INVISIBLE, activity.requireViewById<View>(R.id.tv_time).visibility)
        controller.pause().stop().destroy()
    }
}
