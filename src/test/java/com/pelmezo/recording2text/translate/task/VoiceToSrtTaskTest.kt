/*
 * Runs the transcription requests in order against the test backend, each taking the task bean the
 * first request returned. It also checks the server error for a task tag the backend never
 * created. TestBackend.await returns each request as a Result, which is read with getOrThrow or
 * exceptionOrNull.
 */
package com.pelmezo.recording2text.translate.task

import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.net.TestBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Transcription of a file: the task is created, the audio uploaded in blocks, the task
 * polled until done and its subtitles downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoiceToSrtTaskTest {

    /** A silent 16 kHz mono 16-bit WAV of the given length. */
    private fun wav(seconds: Int): File {
        // 16000 samples a second of two bytes each, on one channel, gives 32000 bytes a second, or
        // 224000 for the 7 seconds used below.
        val data = 32000 * seconds
        val b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is the file length less 8 (44 + data − 8). The fmt chunk is 16 bytes: PCM,
        // mono, 16000 Hz, 32000 bytes a second, 2-byte frames, 16 bits. The data bytes stay zero
        // from allocate, which is silence.
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return File.createTempFile("talk", ".wav").apply { writeBytes(b.array()); deleteOnExit() }
    }

    @Test
    fun audioIsUploadedPolledAndItsSubtitlesDownloaded() {
        TestBackend.setUpApp()
        val audio = wav(7)
        val item = FileExtItem().apply { filePath = audio.path }

        val task = TestBackend.await(AddSrtTaskRequest().postRequest(item, EnRecognizeLanguage.ZH)).getOrThrow()
        val upload = TestBackend.await(FileBlockUploader().upload(audio.path, 0, 1, 1048576, task)).getOrThrow()
        val state = TestBackend.await(VoiceToSrtTaskStateRequest().postRequest(task)).getOrThrow()
        val download = TestBackend.await(DownloadUrlTaskRequest().postRequest(task)).getOrThrow()
        val srt = OkHttpClient().newCall(Request.Builder().url(download.downurl).build()).execute().body!!.string()

        assertEquals(10000, upload.code)
        assertEquals(10000, state.code)
        // the recogniser (pocketsphinx) hears no words in silence: the subtitles have no cue
        assertEquals("", srt)
    }

    @Test
    fun anUnknownTaskIsAServerError() {
        TestBackend.setUpApp()
        val task = com.pelmezo.recording2text.network.beans.translate.AddTaskBean().apply { tasktag = "none" }

        // The cast makes a missing error, or one of another type, fail with a cast exception
        // rather than an assertion message.
        val error = TestBackend.await(DownloadUrlTaskRequest().postRequest(task)).exceptionOrNull()

        assertEquals(20010, (error as ServerApiException).serverCode)
    }
}
