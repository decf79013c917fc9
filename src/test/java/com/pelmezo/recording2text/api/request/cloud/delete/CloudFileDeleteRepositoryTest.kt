/*
 * Uploads one temporary file to the test backend's cloud space and deletes it twice through
 * CloudFileDeleteRepository, with TestBackend.await collecting each result as a Result. The first
 * delete hands back the very bean it was given and removes the file from page one of the list. The
 * second names a filetag that is already gone, so it fails with the backend's message for a
 * missing file.
 */
package com.pelmezo.recording2text.api.request.cloud.delete

import com.pelmezo.recording2text.cloud.CloudFileListRequest
import com.pelmezo.recording2text.cloud.uploadToCloud
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.cloud.CloudListDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Deleting a cloud file: it leaves the list; a file that isn't there gives an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudFileDeleteRepositoryTest {

    @Test
    fun aDeletedFileLeavesTheListAndAMissingOneFails() {
        TestBackend.setUpApp()
        val file = File.createTempFile("lecture", ".mp3").apply { writeBytes(ByteArray(1000) { it.toByte() }); deleteOnExit() }
        // The bean carries only the upload's filetag, and that alone lets both deletes find, or
        // miss, the file.
        val bean = CloudListDataBean().apply { filetag = uploadToCloud(file) }

        val deleted = TestBackend.await(CloudFileDeleteRepository().deleteCloudFile(bean))
        val again = TestBackend.await(CloudFileDeleteRepository().deleteCloudFile(bean))

        assertSame(bean, deleted.getOrThrow())
        assertTrue(TestBackend.await(CloudFileListRequest().getFileList(1)).getOrThrow().data.none { it.filetag == bean.filetag })
        assertFalse(again.isSuccess)
        assertEquals("文件不存在", again.exceptionOrNull()?.message)
    }
}
