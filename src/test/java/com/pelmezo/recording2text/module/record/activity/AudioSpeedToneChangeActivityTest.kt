package com.pelmezo.recording2text.module.record.activity

import com.alvaza.AudioRender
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
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The speed and pitch tool (job 59), as the tools tab opens it: save is offered once the speed leaves 1.0x, and at
 * 2.0x keeps a copy half as long as a new file in the library, which the main screen opens.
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
}
