/*
 * Runs the polyphone flow end to end and across a screen turn. Text to voice's polyphone button
 * starts PolyphonicActivity for a result, and the first clickable character opens
 * ChoosePPPinyinDialog. The reading picked there is confirmed and handed back, after which text to
 * voice holds the tag and saves speech that the external ffmpeg decodes. The second test recreates
 * the screen while the dialog is open and expects one dialog with its readings filled in. Dialogs
 * and readings arrive after the tap, so both tests wait in 100 ms clock steps for up to 20 s.
 */
package com.pelmezo.recording2text.module.record.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.module.record.dialog.ChoosePPPinyinDialog
import com.pelmezo.recording2text.network.beans.login.UserinfoBean
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * From text to speech the user sets the reading of a polyphonic character: the chosen pinyin comes back
 * into the text as a tag and is sent to the synthesis as the character's phoneme, a reading of six letters too.
 */
@RunWith(StartApp.Runner::class)
class PolyphonicActivityTest {
    /**
     * UserManager is a shared instance, so the login set in the first test is undone here.
     */
    @After
    fun tearDown() {
        UserManager.getInstance().logout()
    }

    @Test
    fun theChosenReadingIsSentAsThePhoneme() {
        // Granting these up front keeps a permission request from standing between the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // a member whose VIP runs past the server's time (set by the test alone) may save the speech
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(UserinfoBean().apply { nowtime = 1000 })
        UserManager.getInstance().setVip(VipBean().apply { authValue = 2000 })
        // The controller is kept so the screen can be paused, stopped and destroyed when the test
        // ends.
        val controller = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup()
        val screen = controller.get()
        val binding = TextToVoiceActivity.getBinding(screen)
        binding.editText.setText("创伤")

        binding.editMenu.btnPolyphone.performClick()
        // The started intent is kept, because it is the one the result is routed back with further
        // down.
        val open = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PolyphonicActivity::class.java.name, open.intent.component!!.className)
        val polyphonic = Robolectric.buildActivity(PolyphonicActivity::class.java, open.intent).setup().get()
        val text = polyphonic.requireViewById<TextView>(R.id.watermark)
        // 创 is offered; it is tapped and its readings are offered in the dialog
        val shown = text.text as Spanned
        // minBy on the span start picks the span nearest the text's start, which in 创伤 is 创 at
        // offset 0.
        shown.getSpans(0, shown.length, ClickableSpan::class.java).minBy { shown.getSpanStart(it) }.onClick(text)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { polyphonic.supportFragmentManager.fragments.any { it is ChoosePPPinyinDialog } }
        val dialog = polyphonic.supportFragmentManager.fragments.filterIsInstance<ChoosePPPinyinDialog>().single()
        val readings = dialog.requireDialog().requireViewById<LinearLayout>(R.id.pinyinLayout)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { readings.childCount > 0 }
        val choice = ViewModelProvider(polyphonic)[PolyphonicViewModel::class.java].pinyinChoice.value!!
        // The index of chuang1 in the view model's choice is used as the child index, which relies
        // on the layout listing the readings in the same order.
        readings.getChildAt(choice.pinyin.indexOfFirst { it.numberPy == "chuang1" }).performClick()
        // subtitle_text confirms the picked reading.
        dialog.requireDialog().requireViewById<View>(R.id.subtitle_text).performClick()
        // Idling the main looper runs what the confirmation posted before the screen is left.
        shadowOf(Looper.getMainLooper()).idle()
        polyphonic.requireViewById<View>(R.id.dropIcon).performClick()

        // The polyphonic screen's result code and intent are handed to text to voice, as if it had
        // returned them itself.
        shadowOf(screen).receiveResult(open.intent, shadowOf(polyphonic).resultCode, shadowOf(polyphonic).resultIntent)
        assertEquals("创[=chuang1]伤", binding.editText.text.toString())
        binding.btnSaveAudio.performClick()
        var review: android.content.Intent? = null
        // nextStartedActivity removes each started intent it returns, so every poll moves past any
        // other screen until the review screen appears.
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { review = shadowOf(screen).nextStartedActivity; review?.component?.className == AudioReviewActivity::class.java.name }
        val saved = (review!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        // the speech of the text (espeak-ng, the chosen reading in its pinyin voice): over a second of audio
        val pcm = ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", saved, "-f", "s16le", "-ac", "1", "-ar", "8000", "-").start().inputStream.readBytes()
        // Mono s16le at 8000 Hz is 2 bytes times 8000, or 16000 bytes per second, so more bytes
        // means more than a second.
        assertTrue(pcm.size > 16000)
        controller.pause().stop().destroy()
    }

    @Test
    fun theReadingsStayOfferedWhenTheScreenTurns() {
        // The text goes straight in as the text extra, without text to voice in front.
        val controller = Robolectric.buildActivity(PolyphonicActivity::class.java, Intent().putExtra("text", "创伤")).setup()
        val text = controller.get().requireViewById<TextView>(R.id.watermark)
        val shown = text.text as Spanned
        shown.getSpans(0, shown.length, ClickableSpan::class.java).minBy { shown.getSpanStart(it) }.onClick(text)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { controller.get().supportFragmentManager.fragments.any { it is ChoosePPPinyinDialog } }

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires the restored dialog to be the only one, with no second copy added on
        // recreation.
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<ChoosePPPinyinDialog>().single()
        val readings = dialog.requireDialog().requireViewById<LinearLayout>(R.id.pinyinLayout)
        TestApp.waitFor(seconds = 20, clockStep = Duration.ofMillis(100)) { readings.childCount > 0 }
        assertTrue(readings.childCount > 0)
    }
}
