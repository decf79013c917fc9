/*
 * Builds WebViewActivity with Robolectric after putting a WebViewUseCase on the singleton
 * UseCaseDispatcher, then checks that the title view and the shadow WebView's last loaded address
 * match it. A second build with nothing new put on the dispatcher must finish at once.
 */
package com.pelmezo.recording2text.module.webview.activity

import android.app.Application
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.WebViewUseCase
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The agreement and help pages: the page named by the last WebViewUseCase opens under its
 * title; the use case is taken, so a screen opened without one closes at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewActivityTest {
    @Test
    fun opensThePageOfTheUseCaseOnce() {
        // The config swaps in a plain Application, so the app's own start-up never runs and the
        // context and preferences are set here by hand.
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        AppPreferences.getInstance().initPrefs(app)
        // The shadow WebView only records the loaded address, so a loopback address is enough.
        val url = "http://127.0.0.1/agreement/privacy.html"
        // Put before the activity is built, since setup() runs its creation and reads the
        // dispatcher then.
        UseCaseDispatcher.getInstance().putUseCase(WebViewUseCase("Privacy Policy", url))

        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals("Privacy Policy", activity.requireViewById<TextView>(R.id.title).text.toString())
        assertEquals(url, shadowOf(activity.requireViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)

        // Nothing is put between the two builds, so this screen finishing shows the first one took
        // the use case off the dispatcher rather than only reading it.
        val again = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
    }
}
