package com.pelmezo.recording2text.request.task

import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.base.progress.HttpUploadUtils
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
 * Transcription task (job 29) through the app's task service: the task is created, stays in
 * progress until its audio is uploaded, then answers with subtitles timed by the audio.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskApiTest {

    private fun json(map: Map<String, Any>) = Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())

    /** A silent 16 kHz mono 16-bit WAV of the given length. */
    private fun wav(seconds: Int): File {
        val data = 32000 * seconds
        val b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        return File.createTempFile("talk", ".wav").apply { writeBytes(b.array()); deleteOnExit() }
    }

    @Test
    fun taskIsCreatedUploadedAndAnswersWithTimedSubtitles() = runBlocking {
        TestBackend.setUpApp()
        val api = RetrofitProvider.getInstance().baseUrlRetrofit.create(TaskApi::class.java)
        val audio = wav(7)

        val task = api.addTask(json(mapOf("tasktype" to "voice2text", "filename" to audio.name)))!!
        val waiting = api.getTaskState(json(mapOf("tasktag" to task.tasktag!!, "ifshowtxt" to "1")))!!
        val url = AppUrls.getUploadFileUrl() + "?tasktag=${task.tasktag}&timestamp=${task.timestamp}" +
            "&tasktoken=${task.tasktoken}&fileindex=0&chunks=1&chunk=0"
        val upload = Gson().fromJson(HttpUploadUtils.uploadFile(url, audio.path, 0, 1048576), DefaultResultBean::class.java)
        val done = api.getTaskState(json(mapOf("tasktag" to task.tasktag!!, "ifshowtxt" to "1")))!!

        assertEquals(10000, task.code)
        assertEquals(50000, waiting.code)
        assertEquals(10000, upload.code)
        assertEquals(10000, done.code)
        assertTrue(done.txtcontent!!, done.txtcontent!!.startsWith("1\n00:00:00,000 --> 00:00:05,000"))
        assertTrue(done.txtcontent!!, done.txtcontent!!.contains("2\n00:00:05,000 --> 00:00:07,000"))
    }

    @Test
    fun anUnknownTaskIsRefused() = runBlocking {
        TestBackend.setUpApp()
        val api = RetrofitProvider.getInstance().baseUrlRetrofit.create(TaskApi::class.java)

        assertEquals(20010, api.getTaskState(json(mapOf("tasktag" to "none")))!!.code)
    }
}
