/*
 * Tests cloud backup through uploadToCloud, which replays the app's three-step upload.
 * NewCloudUploadTaskRequest yields an upload sign, BlockUploadRequest sends the file's blocks
 * under it, and CloudMergeUploadRequest merges them into a file and returns its filetag. Each step
 * reports through callbacks into local variables, and TestBackend.runUntil waits for that step's
 * result or a failure. The tests then read page one of the cloud list for the file's name and
 * size.
 */
package com.pelmezo.recording2text.cloud

import com.pelmezo.recording2text.api.request.cloud.delete.CloudFileDeleteRepository
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.cloud.upload.BlockUploadRequest
import com.pelmezo.recording2text.cloud.upload.CloudMergeUploadRequest
import com.pelmezo.recording2text.cloud.upload.NewCloudUploadTaskRequest
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudUploadFileTaskBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Cloud backup: a file uploaded in blocks shows up in the cloud file list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudFileListRequestTest {

    @Test
    fun anUploadedFileIsListed() {
        TestBackend.setUpApp()
        // 3,000,000 bytes is not a whole number of 2 MiB blocks: one full block of 2,097,152 bytes
        // and a partial one of 902,848.
        val file = File.createTempFile("meeting", ".mp3").apply { writeBytes(ByteArray(3_000_000) { it.toByte() }); deleteOnExit() }
        val fileTag = uploadToCloud(file)

        val list = TestBackend.await(CloudFileListRequest().getFileList(1)).getOrThrow()

        // Expects this upload to be the only entry, so the cloud space must be empty when this
        // test runs.
        assertEquals(1, list.count)
        assertEquals(fileTag, list.data[0].filetag)
        assertEquals(file.name, list.data[0].datainfo[0].filename)
        assertEquals(3_000_000L, list.data[0].datainfo[0].filesize)
    }

    @Test
    fun aFileOfWholeBlocksFinishesItsUpload() {
        TestBackend.setUpApp()
        // exactly two 2 MiB blocks
        val file = File.createTempFile("lecture", ".mp3").apply { writeBytes(ByteArray(4_194_304) { it.toByte() }); deleteOnExit() }
        val tag = uploadToCloud(file)

        // Found by filetag rather than by position, since the list may hold other uploads.
        val bean = TestBackend.await(CloudFileListRequest().getFileList(1)).getOrThrow().data.first { it.filetag == tag }
        assertEquals(4_194_304L, bean.datainfo[0].filesize)
        // Deleted so the shared backend's cloud space is left as it was.
        TestBackend.await(CloudFileDeleteRepository().deleteCloudFile(bean))
    }
}

/** Uploads [file] to the cloud space as the backup screen does (task, blocks, merge); its filetag. */
fun uploadToCloud(file: File): String {
    // Each is written by one of the callbacks below; a step is over once its result or the failure
    // is set.
    var sign: String? = null
    var blocksDone: String? = null
    var fileTag: String? = null
    var failure: String? = null

    NewCloudUploadTaskRequest(object : NewCloudUploadTaskRequest.TaskCallback {
        override fun onTaskCreated(bean: CloudUploadFileTaskBean) { sign = bean.uploadsign }
        override fun onTaskFailed(errorMsg: String) { failure = errorMsg }
    }).createTask(listOf(CloudFileInfoBean(file)), "")
    // The blocks cannot start before this, because BlockUploadRequest needs the sign that this
    // step delivers.
    TestBackend.runUntil { sign != null || failure != null }
    // The blocks go to the stand-in that made the task (a test of another sandbox may have started its own since).
    val url = System.getProperty(AppUrls.BASE_URL_PROPERTY)
    // Points the block upload at the Retrofit base URL that created the task; the previous setting
    // is restored as soon as the blocks finish.
    System.setProperty(AppUrls.BASE_URL_PROPERTY, RetrofitProvider.getInstance().retrofit.baseUrl().toString())
    BlockUploadRequest(object : BlockUploadRequest.BlockUploadListener {
        override fun onSuccess(result: String) { blocksDone = result }
        override fun onFailure(errorMsg: String) { failure = errorMsg }
        override fun onProgress(percent: Int) {}
    }).upload(file, sign)
    TestBackend.runUntil { blocksDone != null || failure != null }
    System.setProperty(AppUrls.BASE_URL_PROPERTY, url)
    // On success the block listener reports the sign back, so equality means every block landed;
    // on failure the message is compared instead, so the assertion shows it.
    assertEquals(sign, blocksDone ?: failure)
    CloudMergeUploadRequest(object : CloudMergeUploadRequest.MergeCallback {
        override fun onFileTag(tag: String) { fileTag = tag }
        override fun onError2(errorMsg: String) { failure = errorMsg }
    }).merge(sign)
    TestBackend.runUntil { fileTag != null || failure != null }
    // A merge failure leaves fileTag null; checking failure first makes the test fail with the
    // backend's message rather than a NullPointerException at fileTag!!.
    assertEquals(null, failure)
    return fileTag!!
}
