package com.pelmezo.recording2text.network.audioexat

import com.pelmezo.recording2text.net.TestBackend
import com.alvaza.AudioRender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Voice extraction from a song, as the extraction screen runs it: upload, separation task,
 * result download into the destination file, with progress rising to COMPLETE. The backend (ffmpeg) keeps
 * the centre of the stereo image as the voice and its sides as the accompaniment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceExtractionHelperTest {

    /** The loudness (RMS) of a decoded MP3, at 8 kHz mono. */
    private fun loudness(mp3: File): Double {
        val pcm = ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", mp3.path, "-f", "s16le", "-ac", "1", "-ar", "8000", "-")
            .start().inputStream.readBytes()
        val samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        return Math.sqrt((0 until samples.limit()).sumOf { samples[it].toDouble() * samples[it] } / samples.limit())
    }

    @Test
    fun theVoiceAndTheAccompanimentAreDownloadedToTheirDestinations() {
        val app = TestBackend.setUpApp()
        // a song whose voice is in the centre (the same on both sides) over nothing else, as a stereo WAV
        val song = File(app.filesDir, "song.wav")
        AudioRender.writeWav(song, ShortArray(16000) { (Math.sin(it * 0.3) * 8000).toInt().toShort() }
            .flatMap { listOf(it, it) }.toShortArray(), 8000, 2)
        val voice = File(app.filesDir, "voice.mp3")
        val accompaniment = File(app.filesDir, "accompaniment.mp3")

        val steps = VoiceExtractionHelper.with(app).processExtraction(song.path, 0, voice.path).toList().blockingGet()
        VoiceExtractionHelper.with(app).processExtraction(song.path, 1, accompaniment.path).toList().blockingGet()

        assertEquals(ProcessState.COMPLETE, steps.last().state)
        assertEquals(100, steps.last().progress)
        assertTrue(steps.zipWithNext().all { (a, b) -> a.progress <= b.progress })
        assertTrue(loudness(voice) > 2000)
        assertTrue(loudness(accompaniment) < 100)
    }
}
