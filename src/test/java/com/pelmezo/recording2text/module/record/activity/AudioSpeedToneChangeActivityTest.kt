package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
import android.view.View
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.databinding.AudioPlayBinding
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The speed and pitch tool, as the tools tab opens it: save is offered once the speed or the pitch leaves
 * its start, and keeps a copy as a new file in the library, which the main screen opens: at 1.5x two thirds as long
 * in the same tone, at +12 as long an octave higher; the +/- buttons step speed and pitch.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioSpeedToneChangeActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun theSpeedKeepsTheToneAndThePitchKeepsTheLength() {
        // two seconds of a 440 Hz tone
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav"), sample = TestApp.tone())
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioVariableSpeedModulation)
        val opened = ToolsTab.pick(picker, source)!!

        val fast = save(opened) { binding ->
            binding.pitchSeekBar.progress = 20
            assertEquals("1.50x", binding.speedText.text.toString())
        }
        assertEquals(2 / 1.5f, fast.frames.toFloat() / fast.rate, 0.01f)
        assertEquals(440f, TestApp.frequency(fast, 0.2f, 1.2f), 5f)

        val high = save(opened) { binding ->
            binding.volumeSeekBar.progress = binding.volumeSeekBar.max
            assertEquals("+12.0", binding.statusText.text.toString())
        }
        assertEquals(2f, high.frames.toFloat() / high.rate, 0.01f)
        assertEquals(880f, TestApp.frequency(high, 0.2f, 1.8f), 10f)
    }

    /**
     * Opens the speed and pitch screen as the picker did, changes what [change] changes (save is offered only once
     * something changed), and returns what is saved: a new file of the library, which the main screen opens.
     */
    private fun save(opened: Intent, change: (AudioPlayBinding) -> Unit): AudioRender.Pcm {
        val screen = Robolectric.buildActivity(AudioSpeedToneChangeActivity::class.java, opened).setup().get()
        val binding = screen.mBinding
        TestApp.waitFor { binding.titleText.text.isNotEmpty() }
        assertEquals("00:00:02", binding.titleText.text.toString())
        assertFalse(binding.durationText.isEnabled)
        // the title bar, which saves, reads Save; a person sees and reaches each control
        val words = ArrayList<View>().also {
            binding.controlBar.footerLayout.findViewsWithText(it, screen.getString(R.string.save), View.FIND_VIEWS_WITH_TEXT)
        }
        assertTrue(words.any { it.isShown })
        assertEquals(listOf<String>(), ShownControls.faults(screen.window.decorView))

        change(binding)
        assertTrue(binding.durationText.isEnabled)
        TestApp.waitFor { screen.resetJob!!.isCompleted }
        binding.controlBar.footerLayout.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val saved = (shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        assertEquals("AUDIO_VARIABLE_SPEED_MODULATION", FileExtItemDbUtil.queryItemDataByFilePath(saved)!!.fileType)
        return AudioRender.decode(saved)
    }

    @Test
    fun theStepButtonsMoveSpeedAndPitchByOneStep() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav"))
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioSpeedToneChangeActivity::class.java).putExtra("key.data", source.path)
        val screen = Robolectric.buildActivity(AudioSpeedToneChangeActivity::class.java, intent).setup().get()
        val binding = screen.mBinding
        TestApp.waitFor { binding.titleText.text.isNotEmpty() }

        screen.requireViewById<View>(R.id.pitchAdd).performClick()
        screen.requireViewById<View>(R.id.pitchMinus2).performClick()
        assertEquals("1.05x", binding.speedText.text.toString())
        assertEquals(11, binding.pitchSeekBar.progress)
        assertEquals("-0.5", binding.statusText.text.toString())
        assertEquals(23, binding.volumeSeekBar.progress)
    }
}
