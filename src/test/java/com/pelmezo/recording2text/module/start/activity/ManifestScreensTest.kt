package com.pelmezo.recording2text.module.start.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import android.view.WindowManagerGlobal
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ScreenIntents
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.module.login.dialog.PolicyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Every screen of the manifest opens, after the app's start, as the app opens it (the app's own navigator call
 * and its extras, see ScreenIntents), through the start harness, without an error, and stays open.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManifestScreensTest {
    @Test
    fun everyScreenOfTheManifestOpens() {
        val screens = StartApp.Manifest.read().activities
        assertTrue(screens.size >= 72)
        // the app opens its screens after its start: the policy agreed and the start-up run
        val welcome = StartApp.show(Intent(RuntimeEnvironment.getApplication(), WelcomeNewActivity::class.java))
        (ShadowDialog.getLatestDialog() as PolicyDialog).requireViewById<View>(R.id.content_layout).performClick()
        // the start-up done, the launcher goes on to the guide
        assertEquals(GuideActivity::class.java.name, StartApp.nextStarted(welcome)?.component?.className)
        close(welcome)

        val failed = java.util.Collections.synchronizedList(mutableListOf<String>())
        var screen = ""
        // an error on another thread, or one RxJava hands on unhandled, ends the app as well (in place of the
        // start-up's crash handler, which ends the process)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failed += "$screen: ${rootCause(e)}"; e.printStackTrace() }
        for (name in screens) {
            screen = name
            try {
                val activity = StartApp.show(ScreenIntents.of(name))
                // a WeChat callback closes itself when no WeChat answer comes with it, as none does here; the
                // launcher, the policy agreed, closes as it opens the next screen once the start-up is done
                val movedOn = name == WelcomeNewActivity::class.java.name && shadowOf(activity).peekNextStartedActivity() != null
                if (activity.isFinishing && !name.contains(".wxapi.") && !movedOn) {
                    failed += "$name closed at once"
                }
                // a person sees and reaches every control and text the screen shows
                if (!activity.isFinishing) {
                    failed += ShownControls.faults(activity.window.decorView).map { "$name: $it" }
                }
                close(activity)
            } catch (e: Throwable) {
                failed += "$name: ${rootCause(e)}"
                e.printStackTrace()
                runCatching { closeWindows() }
            }
        }
        assertEquals("", failed.joinToString("\n"))
    }

    private fun rootCause(e: Throwable): String {
        var cause = e
        while (cause.cause != null) {
            cause = cause.cause!!
        }
        return "$cause at ${cause.stackTrace.firstOrNull { it.className.startsWith("com.p") }}"
    }

    /** The screen closes as the back key closes it, so that the next one runs alone. */
    private fun close(activity: Activity) {
        activity.finish()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnStop(activity)
        instrumentation.callActivityOnDestroy(activity)
        closeWindows()
    }

    /** The screen's windows go, so that a screen's layout runs with its own screen only. */
    private fun closeWindows() {
        val windows = WindowManagerGlobal.getInstance()
        for (view in windows.windowViews.toList()) {
            windows.removeView(view, true)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
