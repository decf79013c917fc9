package com.pelmezo.recording2text.module.record.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.broadcast.sendAliTokenFail
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.view.TouchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Live record and transcribe. The screen starts from the app's graph, the toggle records from the
 * microphone (Robolectric's AudioRecord, saying English speech made with espeak-ng), the speech engine of the
 * chosen language (the Alibaba SDK's stand-in, or Tencent's service's on this machine; both hear through
 * pocketsphinx) shows its words in the text field while recording, and save keeps the audio with the text as
 * subtitles and opens the main screen on it.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordAndTranslatingActivityTest {
    @get:Rule
    val recordingSetUp = TestMicrophone.RecordingSetUp()

    @Test
    fun theAlibabaEngineShowsTheHeardTextLiveAndSavesIt() {
        TestMicrophone.speak()
        val controller = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        // the language the app starts with: Mandarin, on the Alibaba engine
        assertFalse(RecognizeTextPrefs.getRecognizeSceneLanguage(controller.get()).isTx)
        recordHearAndSave(controller.get())
        controller.pause().stop().destroy()
    }

    @Test
    fun theTencentEngineShowsTheHeardTextLiveAndSavesIt() {
        TestMicrophone.speak()
        val controller = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        val screen = controller.get()
        // the scene picker: the common languages' English on the Tencent engine (the fourth of 中文, 中文, 英文, 英文)
        screen.requireViewById<View>(R.id.layoutScene).performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val wheels = views(picker).filterIsInstance<NumberPicker>()
        // the first wheel reads the scenes' titles
        assertEquals(listOf(screen.getString(R.string.scene_general)), wheels[0].displayedValues.toList())
        wheels[2].value = 3
        views(picker).filterIsInstance<TextView>().first { it.text == screen.getString(android.R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(RecognizeTextPrefs.getRecognizeSceneLanguage(screen).isTx)
        recordHearAndSave(screen)
        controller.pause().stop().destroy()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun recordHearAndSave(screen: RecordAndTranslatingActivity) {
        val model = screen.viewModel
        val text = screen.requireViewById<EditText>(R.id.etRecognizeResult)
        // a person sees and reaches each control, the record button with its word
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))

        screen.requireViewById<TouchView>(R.id.touchView).setCheck(true)
        TestApp.waitFor(seconds = 40) { TestMicrophone.heard(text.text) }
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))
        assertTrue(text.text.toString(), TestMicrophone.heard(text.text))
        assertTrue(model.recording)
        // a new recording gets its generated name in the title
        assertTrue(model.recordName.isNotEmpty())
        assertFalse(text.isEnabled)
        assertEquals(View.VISIBLE, screen.requireViewById<TextView>(R.id.tvTime).visibility)

        // the toggle off stops the recording and gives the text back for editing
        screen.requireViewById<TouchView>(R.id.touchView).setCheck(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.recording)
        assertEquals(emptyList<String>(), ShownControls.faults(screen.window.decorView))
        // the count under the text says what it counts: the text's characters
        assertEquals("${text.text.trim().length} characters", screen.requireViewById<TextView>(R.id.tvWordCount).text.toString())

        // save: the audio goes to the library with the text as subtitles, and the main screen opens on it
        val name = model.recordName
        screen.requireViewById<View>(R.id.btnSave).performClick()
        var next: Intent? = null
        TestApp.waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals("com.pelmezo.recording2text.module.main.activity.MainActivity", next!!.component!!.className)
        val saved = File((next!!.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertEquals("$name.mp3", saved.name)
        // more than a second of audio, in MPEG frames
        TestApp.waitFor { runCatching { AudioRender.decode(saved.path).frames }.getOrDefault(0) > 16000 }
        assertTrue(AudioRender.decode(saved.path).frames > 16000)
        assertTrue(TestApp.isMp3(saved))
        val srt = File(StoragePaths.getSrtDir(), "$name.srt").readText()
        assertTrue(srt, TestMicrophone.heard(srt))
        TestApp.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aWordDeletedBeforeSavingIsGoneFromTheSubtitles() {
        TestMicrophone.speak()
        val controller = Robolectric.buildActivity(RecordAndTranslatingActivity::class.java).setup()
        val screen = controller.get()
        val text = screen.requireViewById<EditText>(R.id.etRecognizeResult)
        screen.requireViewById<TouchView>(R.id.touchView).setCheck(true)
        TestApp.waitFor(seconds = 40) { TestMicrophone.heard(text.text) }
        screen.requireViewById<TouchView>(R.id.touchView).setCheck(false)
        shadowOf(Looper.getMainLooper()).idle()

        // the first word and the space after it, deleted in one go
        text.text.delete(0, Regex("^\\S+\\s*").find(text.text)!!.value.length)
        shadowOf(Looper.getMainLooper()).idle()
        val name = screen.viewModel.recordName
        screen.requireViewById<View>(R.id.btnSave).performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val srt = File(StoragePaths.getSrtDir(), "$name.srt").readLines()
        assertEquals(text.text.toString(), srt.filter { it.isNotBlank() && !it.all(Char::isDigit) && "-->" !in it }.joinToString(""))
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

    @Test
    fun aTapInTheTextAfterARenameKeepsTheTextsFocus() =
        tapTheTextAfterARename(RecordAndTranslatingActivity::class.java, R.id.touchView, R.id.etRecognizeResult)

    @Test
    fun onTheSecondScreenATapInTheTextAfterARenameKeepsTheTextsFocus() =
        tapTheTextAfterARename(RecordAndTranslatingActivityAB::class.java, R.id.touchView2, R.id.inputEditText2)

    private fun tapTheTextAfterARename(screenClass: Class<out Activity>, toggleId: Int, textId: Int) {
        TestMicrophone.speak()
        val controller = Robolectric.buildActivity(screenClass).setup()
        val screen = controller.get()
        val toggle = screen.requireViewById<TouchView>(toggleId)
        val text = screen.requireViewById<EditText>(textId)
        toggle.setCheck(true)
        TestApp.waitFor(seconds = 40) { TestMicrophone.heard(text.text) }
        // the title's rename button, shown once a recording has its name
        screen.requireViewById<View>(R.id.imageView23).performClick()
        toggle.setCheck(false)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val (x, y) = at[0] + 5f to at[1] + 5f
        // a tap in the text gives it the focus, and the next touch there leaves the focus in it
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(text.isFocused)
        screen.dispatchTouchEvent(MotionEvent.obtain(500, 500, MotionEvent.ACTION_DOWN, x, y, 0))
        assertTrue(text.isFocused)
        controller.pause().stop().destroy()
    }

    @Test
    fun afterARotationOnlyTheNewScreenAnswersTheNotificationAndTheEngine() {
        for ((screenClass, toggleId) in listOf(RecordAndTranslatingActivity::class.java to R.id.touchView,
                RecordAndTranslatingActivityAB::class.java to R.id.touchView2)) {
            val controller = Robolectric.buildActivity(screenClass).setup()
            val old = controller.get()
            controller.recreate()
            val screen = controller.get()
            val oldLook = old.requireViewById<TouchView>(toggleId).background
            val look = screen.requireViewById<TouchView>(toggleId).background
            // the engine's lost connection resets the new screen's record button, not the old one's
            sendAliTokenFail()
            // the notification's exit closes the new screen, not the one rotated away
            screen.sendBroadcast(Intent("com.hd.notification.status_bar").putExtra("extra", "TYPE_EXIT"))
            shadowOf(Looper.getMainLooper()).idle()
            assertNotSame(look, screen.requireViewById<TouchView>(toggleId).background)
            assertSame(oldLook, old.requireViewById<TouchView>(toggleId).background)
            assertTrue(screen.isFinishing)
            assertFalse(old.isFinishing)
            controller.pause().stop().destroy()
        }
    }
}
