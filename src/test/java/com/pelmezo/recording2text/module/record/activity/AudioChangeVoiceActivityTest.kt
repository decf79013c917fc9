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
import com.pelmezo.recording2text.databinding.WaveFragmentBinding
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
 * Voice change, as the tools tab opens it: a voice tapped in the list is marked and sets its speed and
 * tone; the copy saved with it is filed and the main screen opens it, its tone moved and its speed changed as the
 * voice says, in the near voice's room with its echoes; the +/- buttons step speed and tone, and leaving with a
 * change asks first.
 */
@RunWith(StartApp.Runner::class)
class AudioChangeVoiceActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun eachVoiceIsSavedAsItsNameSays() {
        // a second of a 440 Hz tone, then a second of silence
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "voice.wav"), sample = TestApp.tone(1))
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioChangeVoice)
        val opened = ToolsTab.pick(picker, source)!!
        val girl = save(opened, 1)
        val boy = save(opened, 2)
        val near = save(opened, 7)
        val distortion = save(opened, 5) { binding ->
            assertEquals("0.90x", binding.loadingText.text.toString())
            assertEquals("-2.0", binding.hintText.text.toString())
        }

        // girl and boy move the tone by their semitones (+6, -4), the distortion (-2) also slows it to 0.9x
        assertEquals(622f, TestApp.frequency(girl, 0.2f, 0.8f), 8f)
        assertEquals(349f, TestApp.frequency(boy, 0.2f, 0.8f), 8f)
        assertEquals(392f, TestApp.frequency(distortion, 0.2f, 0.8f), 8f)
        assertEquals(2 / 0.9f, distortion.frames.toFloat() / distortion.rate, 0.01f)
        // the near voice (+1, in the KTV room) sounds again 80 and 160 ms after the tone has ended; the girl's doesn't
        assertEquals(466f, TestApp.frequency(near, 0.2f, 0.8f), 8f)
        assertTrue(TestApp.loudest(near, 1.1f, 1.15f) > 1000)
        assertTrue(TestApp.loudest(girl, 1.1f, 1.15f) < 100)
    }

    /**
     * Opens the voice change screen as the picker did, taps the voice at [position] in the list (marked, as the
     * first no longer is), and returns what is saved with it: a new file of the library, which the main screen opens.
     */
    private fun save(opened: Intent, position: Int, check: (WaveFragmentBinding) -> Unit = {}): AudioRender.Pcm {
        val controller = Robolectric.buildActivity(AudioChangeVoiceActivity::class.java, opened).setup()
        val screen = controller.get()
        val binding = screen.binding
        TestApp.waitFor { binding.totalTimeText.text.isNotEmpty() }
        assertFalse(binding.speedText.isEnabled)

        val voices = TestApp.shownRows(binding.root)!!
        voices.scrollToPosition(position)
        TestApp.shownRows(binding.root)
        // a tap within half a second of the last one (the tool's, on the tools tab) is dropped (ClickThrottle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        voices.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestApp.waitFor { binding.speedText.isEnabled }
        assertTrue(screen.viewModel.items[position].selected.get()!!)
        assertFalse(screen.viewModel.items[0].selected.get()!!)
        check(binding)
        binding.durationText.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val saved = (shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        assertEquals("AUDIO_CHANGE_VOICE", FileExtItemDbUtil.queryItemDataByFilePath(saved)!!.fileType)
        controller.pause().stop().destroy()
        return AudioRender.decode(saved)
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
