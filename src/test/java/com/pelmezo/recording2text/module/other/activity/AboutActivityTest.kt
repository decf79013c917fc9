package com.pelmezo.recording2text.module.other.activity

import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.WebViewUseCase
import com.pelmezo.recording2text.databinding.PanelBinding
import com.pelmezo.recording2text.module.webview.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import java.time.Duration

/**
 * The about page as the user centre opens it: each legal entry opens its page of the app's web site
 * (AppUrls, pointed at this machine by the setting) in the web view screen.
 */
@RunWith(StartApp.Runner::class)
class AboutActivityTest {
    @Test
    fun legalEntriesOpenTheirPages() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val binding = AboutActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(activity) as PanelBinding

        fun open(entry: View): String {
            // a tap within a second of the last one is dropped
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            entry.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            return UseCaseDispatcher.getInstance().takeUseCase(WebViewUseCase::class.java)!!.url
        }

        assertEquals(AppUrls.getPrivacyPolicyUrl(activity), open(binding.contentLayout))
        assertEquals(AppUrls.getServicePolicyUrl(activity), open(binding.footerLayout))
        val personal = open(binding.btnPersonalInfoCollectionList)
        assertTrue(personal, personal.startsWith(AppUrls.getPrivacyUrl() + "?p=com.pelmezo.recording2text&d="))
        assertEquals(AppUrls.getThirdPartyListUrl() + "?p=com.pelmezo.recording2text", open(binding.btnListOfThirdPartyInfoSharing))
    }
}
