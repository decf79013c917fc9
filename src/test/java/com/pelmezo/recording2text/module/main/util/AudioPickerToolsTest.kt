package com.pelmezo.recording2text.module.main.util

import android.widget.TextView
import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.EnFileSource
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.dialog.AudioFormatSelectDialog
import com.pelmezo.recording2text.module.main.fragment.ToolsTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

/**
 * The tools that run in place in the audio picker, as the tools tab opens them: reverse (job 63), stereo
 * separation (56) and format conversion (50); and the picker's check that refuses a silent file.
 */
@RunWith(StartApp.Runner::class)
class AudioPickerToolsTest {
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    /** The app's toast shows its text in its own view. */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_msg_tv)?.text?.toString()

    private fun newFiles(source: File) = FileExtItemDbUtil.listAllFiles().map { it.filePath }.filter { it != source.path }

    @Test
    fun reversePlaysTheRecordingBackwards() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "rising.wav")) { (it / 4).toShort() }
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioPlayBack)
        ToolsTab.pick(picker, source)

        val reversed = AudioRender.decode(newFiles(source).single()).samples
        assertEquals(16000, reversed.size)
        assertEquals(3999, reversed.first().toInt())
        assertEquals(0, reversed.last().toInt())
    }

    @Test
    fun separationSavesEachChannelAsARecording() {
        val source = File(FileExtItemDbUtil.getRootFolder(), "duet.wav")
        AudioRender.writeWav(source, ShortArray(16000) { if (it % 2 == 0) 8000 else -4000 }, 8000, 2)
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioStereoSeparation)
        ToolsTab.pick(picker, source)
        TestApp.waitFor { newFiles(source).size == 2 }

        val levels = newFiles(source).sorted().map { AudioRender.decode(it).samples.let { s -> s[s.size / 2].toInt() } }
        assertEquals(2, levels.size)
        assertTrue(levels.toString(), levels.any { abs(it - 8000) < 100 } && levels.any { abs(it + 4000) < 100 })

        // a mono recording has no channels to separate
        val mono = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "solo.wav"))
        picker.viewModel.onSourceSelected(EnFileSource.APP_FILE, mono.path, 0)
        val refused = picker.getString(R.string.toast_not_to_separation)
        TestApp.waitFor { toast() == refused }
        assertEquals(refused, toast())
    }

    @Test
    fun conversionAsksForTheFormatAndRunsFfmpeg() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "memo.wav"))
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioConversion)
        picker.viewModel.onSourceSelected(EnFileSource.APP_FILE, source.path, 0)
        TestApp.waitFor { ShadowDialog.getLatestDialog() is AudioFormatSelectDialog }
        val formats = ShadowDialog.getLatestDialog() as AudioFormatSelectDialog

        // the same format as the file's is refused
        formats.findViewById<android.view.View>(R.id.wav_layout)!!.performClick()
        TestApp.waitFor { toast() != null }
        assertEquals(String.format(picker.getString(R.string.shell_s_036c), "wav"), toast())
        // MP3 needs FFmpeg's encoder, which its stand-in doesn't have: the conversion ends in its failure message
        formats.findViewById<android.view.View>(R.id.mp3_layout)!!.performClick()
        val failed = picker.getString(R.string.shell_s_03ba)
        TestApp.waitFor { toast() == failed }
        assertEquals(failed, toast())
        assertEquals(listOf<String>(), newFiles(source))
    }

    @Test
    fun aSilentFileIsRefused() {
        val silent = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "silence.wav")) { 0 }
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioCut)
        picker.viewModel.onSourceSelected(EnFileSource.APP_FILE, silent.path, 0)
        val refused = picker.getString(R.string.format_invalid_audio_file)
        TestApp.waitFor { toast() == refused }
        assertEquals(refused, toast())
        assertNull(shadowOf(picker).nextStartedActivity)
    }
}
