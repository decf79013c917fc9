/*
 * These tests open each in-place tool of the audio picker from the tools tab, pick an app file,
 * and check what it saves by decoding the result or reading its header bytes. New output is found
 * by listing the library's records, minus the source. Since the work ends on other threads, the
 * checks poll with TestApp.waitFor before asserting. Picker refusals are seen as toast text, and
 * the refused file starts no activity.
 */
package com.pelmezo.recording2text.module.main.util

import com.alvaza.AudioRender
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnFileSource
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.file.batch.FileNameBuilder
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
import java.io.File
import kotlin.math.abs

/**
 * The tools that run in place in the audio picker, as the tools tab opens them: reverse, stereo
 * separation and format conversion to each format of its dialog; and the picker's check that refuses a
 * silent file.
 */
@RunWith(StartApp.Runner::class)
class AudioPickerToolsTest {
    /**
     * Runs after every test, even one that failed, so a picker left open does not carry over into
     * the next test.
     */
    @After
    fun tearDown() {
        ToolsTab.close()
    }

    /** The app's toast shows its text in its own view. */

    private fun newFiles(source: File) = FileExtItemDbUtil.listAllFiles().map { it.filePath }.filter { it != source.path }

    @Test
    fun reversePlaysTheRecordingBackwards() {
        // Each sample is a quarter of its index, a ramp rising to about 4000 across 16000 samples.
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "rising.wav")) { (it / 4).toShort() }
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioPlayBack)
        ToolsTab.pick(picker, source)

        // single() also asserts that reverse added exactly one record besides the source.
        val saved = File(newFiles(source).single())
        assertTrue("MPEG audio under ${saved.name}", TestApp.isMp3(saved))
        val reversed = AudioRender.decode(saved.path).samples
        assertEquals(16000, reversed.size)
        // the rising ramp falls, from 3600 at a tenth to 400 at nine tenths (MP3, a lossy format: within a tenth)
        assertEquals(3600f, reversed[1600].toFloat(), 360f)
        // Reversed index 1600 holds source index 14399, worth 14399/4 ≈ 3600; reversed index 14400
        // holds source index 1599, about 400.
        assertEquals(400f, reversed[14400].toFloat(), 40f)
    }

    @Test
    fun separationSavesEachChannelAsARecording() {
        val source = File(FileExtItemDbUtil.getRootFolder(), "duet.wav")
        // Even indices are the first channel at 8000 and odd ones the second at -4000: 16000
        // interleaved samples at 8000 Hz make one second of stereo.
        AudioRender.writeWav(source, ShortArray(16000) { if (it % 2 == 0) 8000 else -4000 }, 8000, 2)
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioStereoSeparation)
        ToolsTab.pick(picker, source)
        // Separation writes its two files asynchronously, so the test waits until both records
        // exist.
        TestApp.waitFor { newFiles(source).size == 2 }

        // Sorting the paths fixes the order, and the middle sample is read, away from the encoded
        // file's start and end.
        val levels = newFiles(source).sorted().map { AudioRender.decode(it).samples.let { s -> s[s.size / 2].toInt() } }
        assertEquals(2, levels.size)
        // saved as MP3, a lossy format: within a tenth
        assertTrue(levels.toString(), levels.any { abs(it - 8000) < 800 } && levels.any { abs(it + 4000) < 400 })

        // a mono recording has no channels to separate
        val mono = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "solo.wav"))
        // The source is passed straight to the view model, with no picking through the UI.
        picker.viewModel.onSourceSelected(EnFileSource.APP_FILE, mono.path, 0)
        val refused = picker.getString(R.string.toast_not_to_separation)
        TestApp.waitFor { TestApp.toast() == refused }
        assertEquals(refused, TestApp.toast())
    }

    @Test
    fun separationNamesTheTwoChannelsApartWhenTheFirstNameIsTaken() {
        // A 16-byte file takes the first candidate name, so both channel names must move past it.
        File(FileExtItemDbUtil.getRootFolder().apply { mkdirs() }, "duet1.mp3").writeBytes(ByteArray(16))
        // Two names come back, one per channel, each skipping the taken duet1.mp3.
        val names = FileNameBuilder().createFileList("duet", "AUDIO_STEREO_SEPARATION", AudioFormat.MP3).map { it.name }
        assertEquals(listOf("duet2.mp3", "duet3.mp3"), names)
    }

    @Test
    fun conversionWritesEachFormatOfTheDialog() {
        val source = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "memo.wav"))
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioConversion)
        // Each choice selects the source again, waits for the format dialog to show, then taps the
        // chosen row.
        fun choose(row: Int) {
            picker.viewModel.onSourceSelected(EnFileSource.APP_FILE, source.path, 0)
            TestApp.waitFor { ShadowDialog.getLatestDialog().let { it is AudioFormatSelectDialog && it.isShowing } }
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(row)!!.performClick()
        }

        // the same format as the file's is refused
        choose(R.id.wav_layout)
        TestApp.waitFor { TestApp.toast() != null }
        assertEquals("The file is already in wav format", TestApp.toast())
        // each other format is written by ffmpeg: its file starts with that format's header
        val headers = mapOf<Int, (ByteArray) -> Boolean>(
            R.id.mp3_layout to { String(it, 0, 3) == "ID3" || it[0] == 0xFF.toByte() },
            R.id.flac_layout to { String(it, 0, 4) == "fLaC" },
            R.id.aac_layout to { it[0] == 0xFF.toByte() && it[1].toInt() and 0xF6 == 0xF0 },
            R.id.m4a_layout to { String(it, 4, 4) == "ftyp" },
            R.id.ogg_layout to { String(it, 0, 4) == "OggS" },
            R.id.amr_layout to { String(it, 0, 6) == "#!AMR\n" },
        )
        // Snapshotting the records before each conversion leaves, after the wait, exactly the one
        // file that conversion wrote.
        for ((row, isHeader) in headers) {
            val before = newFiles(source)
            choose(row)
            TestApp.waitFor { (newFiles(source) - before.toSet()).isNotEmpty() }
            val converted = File((newFiles(source) - before.toSet()).single())
            // The AAC check takes the ADTS sync bits and zero layer bits, while the MP3 check
            // takes an ID3 tag or a frame sync byte.
            assertTrue(converted.name, isHeader(converted.readBytes()))
        }
    }

    @Test
    fun aSilentFileIsRefused() {
        // Every sample is zero.
        val silent = TestApp.writeWav(File(FileExtItemDbUtil.getRootFolder(), "silence.wav")) { 0 }
        val picker = ToolsTab.openPicker(EnToolsFragmentClick.AudioCut)
        picker.viewModel.onSourceSelected(EnFileSource.APP_FILE, silent.path, 0)
        val refused = picker.getString(R.string.format_invalid_audio_file)
        TestApp.waitFor { TestApp.toast() == refused }
        assertEquals(refused, TestApp.toast())
        // A refused file opens no tool screen, so no activity was started.
        assertNull(shadowOf(picker).nextStartedActivity)
    }
}
