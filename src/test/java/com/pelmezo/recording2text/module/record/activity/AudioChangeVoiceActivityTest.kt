package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Voice change (job 58), as the tools tab opens it: a voice tapped in the list is marked and sets its speed and
 * tone; the copy saved with it (the "Distortion" voice, 0.9x) is longer by that speed, filed, and the main
 * screen opens it; the +/- buttons step speed and tone, and leaving with a change asks first. (The voice filter
 * itself is the editing SDK's work; its stand-in keeps the voice.)
 */
@RunWith(StartApp.Runner::class)
class AudioChangeVoiceActivityTest {
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        ToolsTab.close()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @Test
    fun theChosenVoiceIsSavedAsANewRecording() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "voice.wav"))
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioChangeVoice)
        val screen = Robolectric.buildActivity(AudioChangeVoiceActivity::class.java, ToolsTab.pick(picker, source)).setup().get()
        val binding = screen.binding
        TestApp.waitFor { binding.totalTimeText.text.isNotEmpty() }
        assertFalse(binding.speedText.isEnabled)

        val voices = TestApp.shownRows(binding.root)!!
        voices.scrollToPosition(5)
        TestApp.shownRows(binding.root)
        // a tap within half a second of the last one (the tool's, on the tools tab) is dropped (ClickThrottle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        voices.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        TestApp.waitFor { binding.speedText.isEnabled }
        assertTrue(screen.viewModel.items[5].selected.get()!!)
        assertFalse(screen.viewModel.items[0].selected.get()!!)
        assertEquals("0.90x", binding.loadingText.text.toString())
        assertEquals("-2.0", binding.hintText.text.toString())
        binding.durationText.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val saved = (shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        val changed = AudioRender.decode(saved)
        assertEquals(2 / 0.9f, changed.frames.toFloat() / changed.rate, 0.01f)
        assertEquals("AUDIO_CHANGE_VOICE", FileExtItemDbUtil.queryItemDataByFilePath(saved)!!.fileType)
    }

    @Test
    fun theStepButtonsMoveSpeedAndToneAndLeavingAsksFirst() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "voice.wav"))
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioChangeVoiceActivity::class.java).putExtra("key.data", source.path)
        val screen = Robolectric.buildActivity(AudioChangeVoiceActivity::class.java, intent).setup().get()
        val binding = screen.binding
        TestApp.waitFor { binding.totalTimeText.text.isNotEmpty() }

        screen.requireViewById<View>(R.id.iv_add_speed).performClick()
        screen.requireViewById<View>(R.id.iv_reduce_tone).performClick()
        assertEquals("1.01x", binding.loadingText.text.toString())
        assertEquals(51, binding.speedSeekBar.progress)
        assertEquals("-0.1", binding.hintText.text.toString())
        assertEquals(119, binding.volumeSeekBar.progress)

        // leaving with a change asks first; "keep editing" closes the question and stays
        screen.onBackPressed()
        val question = ShadowDialog.getLatestDialog()
        assertTrue(question.isShowing)
        question.requireViewById<View>(R.id.end_text).performClick()
        assertFalse(question.isShowing)
        assertFalse(screen.isFinishing)
    }
}
