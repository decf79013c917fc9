package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity
import com.pelmezo.recording2text.view.TouchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Job 9: live record and transcribe. The screen starts from the app's graph, the toggle records from the
 * microphone (Robolectric's AudioRecord), what the speech engine recognises (its callbacks, which the
 * vendor SDK's stand-in never calls) shows in the text field as it comes, and save keeps the audio with
 * the text as subtitles and opens the main screen on it.
 */
@RunWith(StartApp.Runner::class)
class RecordAndTranslatingActivityTest {
    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    @Test
    fun recordsShowsTheRecognisedTextAndSaves() {
        val controller = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        val screen = controller.get()
        val model = screen.viewModel
        val text = screen.requireViewById<EditText>(R.id.etRecognizeResult)

        screen.requireViewById<TouchView>(R.id.touchView).setCheck(true)
        TestApp.waitFor { (model.timeLive.value ?: 0L) >= 1200 }
        assertTrue(model.recording)
        // a new recording gets its generated name in the title
        assertTrue(model.recordName.isNotEmpty())
        assertFalse(text.isEnabled)

        // the engine reports a sentence in progress, then the finished sentence
        model.onTranscriptionResultChanged("""{"header":{"name":"TranscriptionResultChanged"},"payload":{"index":1,"time":600,"result":"hello"}}""", 0)
        TestApp.waitFor { text.text.toString() == "hello" }
        assertEquals("hello", text.text.toString())
        model.onSentenceEnd("""{"header":{"name":"SentenceEnd"},"payload":{"index":1,"time":900,"result":"hello world."}}""", 0)
        model.onTranscriptionResultChanged("""{"header":{"name":"TranscriptionResultChanged"},"payload":{"index":2,"time":1200,"result":"next"}}""", 0)
        TestApp.waitFor { text.text.toString() == "hello world.next" }
        assertEquals("hello world.next", text.text.toString())
        assertEquals(View.VISIBLE, screen.requireViewById<TextView>(R.id.tvTime).visibility)

        // the toggle off stops the recording and gives the text back for editing
        screen.requireViewById<TouchView>(R.id.touchView).setCheck(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.recording)

        // save: the audio goes to the library with the text as subtitles, and the main screen opens on it
        val name = model.recordName
        screen.requireViewById<View>(R.id.btnSave).performClick()
        var next: Intent? = null
        TestApp.waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals("com.pelmezo.recording2text.module.main.activity.MainActivity", next!!.component!!.className)
        val saved = File((next!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertEquals("$name.mp3", saved.name)
        TestApp.waitFor { saved.length() > 1000 }
        assertTrue(TestApp.isMp3(saved))
        val srt = File(StoragePaths.getSrtDir(), "$name.srt").readText()
        assertTrue(srt, srt.contains("hello world."))
        TestApp.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun aFreeRecordingStopsAfterOneMinuteAndOffersTheVip() {
        // a microphone thirty times faster than real time: a minute of audio comes in two seconds
        TestMicrophone.install(speed = 30)
        val controller = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        val screen = controller.get()
        val toggle = screen.requireViewById<TouchView>(R.id.touchView)

        toggle.setCheck(true)
        TestApp.waitFor { toggle.checkLivedata.value == true }
        TestApp.waitFor { toggle.checkLivedata.value == false }
        assertFalse(screen.viewModel.recording)
        assertTrue(screen.viewModel.timeLive.value!! > 60_000)
        var next: Intent? = null
        TestApp.waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(PayLocalActivity::class.java.name, next!!.component!!.className)

        // the toggle can't start it again while the user is not a VIP
        toggle.setCheck(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.viewModel.recording)
        assertEquals(false, toggle.checkLivedata.value)
        controller.pause().stop().destroy()
    }
}
