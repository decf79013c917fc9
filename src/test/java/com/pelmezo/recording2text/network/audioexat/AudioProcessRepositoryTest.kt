package com.pelmezo.recording2text.network.audioexat

import com.pelmezo.recording2text.net.TestBackend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Vocal separation: the audio is uploaded in 1 MB chunks and the backend answers the address of the
 * whole file, on which a separation task is made.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioProcessRepositoryTest {

    @Test
    fun theAudioIsUploadedInChunksAndATaskMadeOnIt() {
        val app = TestBackend.setUpApp()
        val bytes = ByteArray(2_500_000) { (it % 253).toByte() }
        val audio = File(app.filesDir, "song.mp3").apply { writeBytes(bytes) }

        val steps = AudioProcessRepository.uploadAudio(audio.path).toList().blockingGet()
        val out = ByteArrayOutputStream()
        AudioProcessRepository.downloadFile(steps.last().url, out).blockingSubscribe()

        assertEquals(ProcessState.UPLOAD_COMPLETE, steps.last().state)
        assertArrayEquals(bytes, out.toByteArray())
    }
}
