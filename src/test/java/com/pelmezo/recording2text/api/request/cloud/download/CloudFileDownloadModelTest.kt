/*
 * Uploads a temporary file, finds its bean on page one of the cloud list by filetag, and hands it
 * to CloudFileDownloadModel with a fresh temporary folder. The download runs in the background, so
 * the test waits until the saved file reaches the uploaded length. It then compares the bytes,
 * checks that the folder holds nothing else, and deletes the cloud copy.
 */
package com.pelmezo.recording2text.api.request.cloud.download

import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.api.request.cloud.delete.CloudFileDeleteRepository
import com.pelmezo.recording2text.cloud.CloudFileListRequest
import com.pelmezo.recording2text.cloud.uploadToCloud
import com.pelmezo.recording2text.net.TestBackend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

/** Saving a cloud file to the phone: the listed file's bytes land in the chosen folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudFileDownloadModelTest {

    @Test
    fun aListedCloudFileIsSavedUnderItsNameInTheFolder() {
        // toasts = true also initialises HdToastManager, on top of the context and database that
        // TestApp.init sets up.
        val app = TestApp.init(TestBackend.setUpApp(), toasts = true)
        // A repeating pattern (0, 7, 14, … wrapping as bytes) rather than zeros, so a shifted or
        // truncated copy fails the byte comparison.
        val bytes = ByteArray(3000) { (it * 7).toByte() }
        val file = File.createTempFile("meeting", ".mp3").apply { writeBytes(bytes); deleteOnExit() }
        val tag = uploadToCloud(file)
        val bean = TestBackend.await(CloudFileListRequest().getFileList(1)).getOrThrow().data.first { it.filetag == tag }
        val folder = Files.createTempDirectory("cloud").toFile()

        CloudFileDownloadModel(app).startDownload(bean, folder.path)
        val saved = File(folder, file.name)
        // Waits on the length only; once it matches, the comparison below checks the content.
        TestBackend.runUntil { saved.length() == bytes.size.toLong() }

        assertArrayEquals(bytes, saved.readBytes())
        assertEquals(listOf(file.name), folder.list()!!.toList())
        // The stand-in is shared by the tests of this run: leave its cloud space as it was.
        TestBackend.await(CloudFileDeleteRepository().deleteCloudFile(bean))
    }
}
