package com.pelmezo.recording2text.tts.remote

import com.pelmezo.recording2text.net.TestBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Text to speech: a synthesis task is added with the voice settings, its text uploaded,
 * and the audio it makes downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextToVoiceRequestTest {

    @Test
    fun theUploadedTextComesBackAsAudio() {
        TestBackend.setUpApp()
        val text = "Hello there"

        val task = TestBackend.await(AddUploadTaskRequest().submitUploadTask()).getOrThrow()
        val upload = TestBackend.await(UploadTextRequest().uploadText(text, task)).getOrThrow()
        val download = TestBackend.await(DownloadUrlRequest().fetchDownloadUrl(task)).getOrThrow()
        val audio = OkHttpClient().newCall(Request.Builder().url(download.downurl).build()).execute().body!!.bytes()

        assertEquals(10000, upload.code)
        // speech in the format the task asked for (MP3, the default), written by ffmpeg (its ID3 tag first)
        assertEquals("ID3", String(audio, 0, 3))
    }
}
