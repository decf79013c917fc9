package com.pelmezo.recording2text.module.record.activity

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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.math.abs

/**
 * Fade in / fade out, as the tools tab opens it: a second of fade set at each end is saved as a new
 * file of the library that rises from silence, holds, and falls back, and the main screen opens it. The fades
 * together fit in the recording's length; saving needs a fade, and reset clears both.
 */
@RunWith(StartApp.Runner::class)
class AudioFadeinoutActivityTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    @Test
    fun theCopyFadesInAndOut() {
        val screen = openScreen()
        val binding = screen.getBinding()
        assertFalse("no fade, nothing to reset", binding.endTimeText.isEnabled)

        // one second in (the fade-in's "+"), one second out (the fade-out's "+"), then save
        binding.rewindButton.performClick()
        binding.forwardButton.performClick()
        assertEquals("1秒", binding.subtitleText.text.toString())
        assertEquals("1秒", binding.dateText.text.toString())
        assertTrue(binding.endTimeText.isEnabled)
        binding.startTimeText.performClick()
        TestApp.waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val opened = shadowOf(screen).nextStartedActivity
        assertTrue(opened.component!!.className.endsWith("MainActivity"))
        val saved = (opened.getSerializableExtra("key.data") as AudioReviewArgItem).filePath
        val pcm = AudioRender.decode(saved)
        val frame = { seconds: Double -> pcm.samples[(seconds * pcm.rate).toInt() * pcm.channels].toInt() }
        // saved as MP3, a lossy format: within a tenth
        assertTrue(abs(frame(0.0)) < 400)
        assertTrue(abs(frame(0.5) - 4000) < 400)
        assertTrue(abs(frame(1.5) - 8000) < 800)
        assertTrue(abs(frame(2.5) - 4000) < 400)
        assertNotNull(FileExtItemDbUtil.queryItemDataByFilePath(saved))
    }

    @Test
    fun theFadesFitTheRecordingAndResetClearsThem() {
        val screen = openScreen()
        val binding = screen.getBinding()
        // saving with no fade is refused
        binding.startTimeText.performClick()
        assertEquals(screen.getString(R.string.set_a_fade_first), TestApp.toast())
        assertNull(shadowOf(screen).peekNextStartedActivity())

        // the two fades together fit in the three seconds: a fourth second of fade-in, then any fade-out, is refused
        repeat(4) { binding.rewindButton.performClick() }
        assertEquals("3秒", binding.subtitleText.text.toString())
        assertEquals(screen.getString(R.string.fades_longer_than_audio), TestApp.toast())
        binding.deleteButton.performClick()
        binding.forwardButton.performClick()
        binding.forwardButton.performClick()
        assertEquals("2秒", binding.subtitleText.text.toString())
        assertEquals("1秒", binding.dateText.text.toString())

        // reset: both back to none, and nothing left to reset
        binding.endTimeText.performClick()
        assertEquals("0秒", binding.subtitleText.text.toString())
        assertEquals("0秒", binding.dateText.text.toString())
        assertFalse(binding.endTimeText.isEnabled)
    }

    /** The fade screen as the tools tab opens it for three seconds of a steady tone. */
    private fun openScreen(): AudioFadeinoutActivity {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "tone.wav"), seconds = 3) { 8000 }
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioFadeinout)
        val screen = Robolectric.buildActivity(AudioFadeinoutActivity::class.java, ToolsTab.pick(picker, source)).setup().get()
        TestApp.waitFor { screen.getDurationMs() > 0 }
        return screen
    }

}
