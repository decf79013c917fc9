package com.pelmezo.recording2text.module.start.activity

import android.os.Looper
import android.view.WindowManagerGlobal
import com.pelmezo.recording2text.ScreenIntents
import com.pelmezo.recording2text.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Every screen of the manifest opens as the app opens it (the app's own navigator call and its extras, see
 * ScreenIntents), through the start harness, without an error, and stays open.
 */
@RunWith(StartApp.Runner::class)
class ManifestScreensTest {

    @Test
    fun everyScreenOfTheManifestOpens() {
        val screens = StartApp.Manifest.read().activities
        assertTrue(screens.size >= 72)
        val failed = mutableListOf<String>()
        for (name in screens) {
            try {
                val activity = StartApp.show(ScreenIntents.of(name))
                // a WeChat callback closes itself when no WeChat answer comes with it, as none does here
                if (activity.isFinishing && !name.contains(".wxapi.")) {
                    failed += "$name closed at once"
                }
                activity.finish()
                closeWindows()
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

    /** The screen's windows go, so that a screen's layout runs with its own screen only. */
    private fun closeWindows() {
        val windows = WindowManagerGlobal.getInstance()
        for (view in windows.windowViews.toList()) {
            windows.removeView(view, true)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
