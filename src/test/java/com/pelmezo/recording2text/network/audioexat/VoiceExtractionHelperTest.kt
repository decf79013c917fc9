package com.pelmezo.recording2text.network.audioexat

import com.pelmezo.recording2text.net.TestBackend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Voice extraction from a song (job 64), as the extraction screen runs it: upload, separation task,
 * result download into the destination file, with progress rising to COMPLETE (the stand-in's
 * separation hands the audio back as it is).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceExtractionHelperTest {

    @Test
    fun theExtractedVoiceIsDownloadedToTheDestination() {
        val app = TestBackend.setUpApp()
        val bytes = ByteArray(1_500_000) { (it % 251).toByte() }
        val song = File(app.filesDir, "song.mp3").apply { writeBytes(bytes) }
        val voice = File(app.filesDir, "voice.mp3")

        val steps = VoiceExtractionHelper.with(app).processExtraction(song.path, 0, voice.path).toList().blockingGet()

        assertEquals(ProcessState.COMPLETE, steps.last().state)
        assertEquals(100, steps.last().progress)
        assertTrue(steps.zipWithNext().all { (a, b) -> a.progress <= b.progress })
        assertArrayEquals(bytes, voice.readBytes())
    }
}
