package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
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
import java.io.File

/**
 * The speed and pitch tool (job 59), as the tools tab opens it: save is offered once the speed leaves 1.0x, and at
 * 2.0x keeps a copy half as long as a new file in the library, which the main screen opens; the +/- buttons step
 * speed and pitch.
 */
@RunWith(StartApp.Runner::class)
class AudioSpeedToneChangeActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun aRecordingPlayedTwiceAsFastIsSavedAtHalfItsLength() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav"))
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioVariableSpeedModulation)
        val screen = Robolectric.buildActivity(AudioSpeedToneChangeActivity::class.java, ToolsTab.pick(picker, source)).setup().get()
        val binding = screen.mBinding
        TestApp.waitFor { binding.titleText.text.isNotEmpty() }
        assertEquals("00:00:02", binding.titleText.text.toString())
        assertFalse(binding.durationText.isEnabled)

        binding.pitchSeekBar.progress = binding.pitchSeekBar.max
        assertEquals("2.00x", binding.speedText.text.toString())
        assertTrue(binding.durationText.isEnabled)
        TestApp.waitFor { screen.resetJob!!.isCompleted }
        binding.controlBar.footerLayout.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val saved = (shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        val fast = AudioRender.decode(saved)
        assertEquals(1.0f, fast.frames.toFloat() / fast.rate, 0.01f)
        assertEquals("AUDIO_VARIABLE_SPEED_MODULATION", FileExtItemDbUtil.queryItemDataByFilePath(saved)!!.fileType)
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
