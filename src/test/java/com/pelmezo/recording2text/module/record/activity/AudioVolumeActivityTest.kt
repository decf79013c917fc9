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
 * The volume tool, as the tools tab opens it: save is offered once the volume is moved from 100 %, and at
 * 50 % keeps a copy half as loud as a new file in the library, which the main screen opens.
 */
@RunWith(StartApp.Runner::class)
class AudioVolumeActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun halfTheVolumeIsSavedAsAQuieterCopy() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "talk.wav")) { 8000 }
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioVolumeAdjustment)
        val screen = Robolectric.buildActivity(AudioVolumeActivity::class.java, ToolsTab.pick(picker, source)).setup().get()
        val binding = AudioVolumeActivity.getBinding(screen)!!
        TestApp.waitFor { binding.subtitleText.text.isNotEmpty() }
        assertFalse(binding.timeText.isEnabled)

        binding.volumeSeekBar.progress = 50
        assertEquals("50%", binding.titleText.text.toString())
        assertTrue(binding.timeText.isEnabled)
        binding.durationText.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val saved = (shadowOf(screen).nextStartedActivity.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        val samples = AudioRender.decode(saved).samples
        // saved as MP3, a lossy format: within a tenth
        assertEquals(4000f, samples[samples.size / 2].toFloat(), 400f)
        assertEquals("AUDIO_VOLUME_ADJUSTMENT", FileExtItemDbUtil.queryItemDataByFilePath(saved)!!.fileType)
    }
}
