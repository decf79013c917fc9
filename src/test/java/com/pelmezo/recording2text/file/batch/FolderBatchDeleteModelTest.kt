/*
 * Builds a library in the greenDAO database with a folder row, interviews, that holds two 16-byte
 * files whose rows carry that folder name. FolderBatchDeleteModel.deleteFolder is then run with
 * each dialog choice, and the tests check both the database rows and the files on disk.
 * deleteFolder is a suspend function, so each call runs inside runBlocking and returns an
 * EnResultType. setUp sets AppContext.application and initialises GreenDaoDbManager before
 * FileExtItemDbUtil is used.
 */
package com.pelmezo.recording2text.file.batch

import android.app.Application
import android.os.Looper
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.dialog.DeleteChoiceDialog.RecordDialogCallback
import com.pelmezo.recording2text.settings.AppContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Deleting a folder of the file tab: "only the folder" moves its files to the library's root and drops the
 * folder row, "all" removes the folder with its files, and a cancelled choice changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FolderBatchDeleteModelTest {

    /**
     * The library root from FileExtItemDbUtil.getRootFolder; files moved out of the folder land
     * directly in it.
     */
    private lateinit var root: File
    private lateinit var folder: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        GreenDaoDbManager.init(app)
        root = FileExtItemDbUtil.getRootFolder()
        folder = File(root, "interviews").apply { mkdirs() }
        // The folder gets a row of its own of type FOLDER, separate from the file rows that name
        // it.
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(folder.absolutePath).setFileType(FileExtItem.FOLDER))
        for (name in listOf("a.mp3", "b.mp3")) {
            val file = File(folder, name).apply { writeBytes(ByteArray(16)) }
            // Each file row names its folder through folderName and holds a path under that
            // folder.
            FileExtItemDbUtil.insertOrReplace(
                FileExtItem().setFilePath(file.absolutePath).setFileType("mp3").setState("20").setFolderName("interviews")
            )
        }
    }

    @Test
    fun deletingOnlyTheFolderMovesItsFilesToTheRoot() {
        val model = FolderBatchDeleteModel()
        val result = runBlocking { model.deleteFolder(folder, RecordDialogCallback.ONLY_DELETE_FOLDER) }

        assertEquals(EnResultType.SUCCESS, result)
        assertTrue(FileExtItemDbUtil.listFolders(null).isEmpty())
        // listDbFiles(null, null) lists the root with no search term, and both files now appear
        // there with paths directly under root.
        val moved = FileExtItemDbUtil.listDbFiles(null, null).map { it.filePath }.sorted()
        assertEquals(listOf(File(root, "a.mp3").absolutePath, File(root, "b.mp3").absolutePath), moved)
        assertTrue(File(root, "a.mp3").exists())
        assertFalse(File(folder, "a.mp3").exists())
        // the progress is posted to the main thread
        shadowOf(Looper.getMainLooper()).idle()
        // Once the posted value is delivered, progress reads 100, which is the value after both
        // files have moved.
        assertEquals(100, model.getProgressLiveData().value!!.progress)
    }

    @Test
    fun aNameAlreadyInTheRootKeepsItsFileAndTheMovedOneIsNumbered() {
        // A root file of 4 bytes, each with value 1, has its own row and takes the name a.mp3
        // before the move.
        val kept = File(root, "a.mp3").apply { writeBytes(ByteArray(4) { 1 }) }
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(kept.absolutePath).setFileType("mp3").setState("20"))

        val result = runBlocking { FolderBatchDeleteModel().deleteFolder(folder, RecordDialogCallback.ONLY_DELETE_FOLDER) }

        assertEquals(EnResultType.SUCCESS, result)
        // The existing a.mp3 keeps its 4 bytes, so the move did not overwrite it.
        assertArrayEquals(ByteArray(4) { 1 }, kept.readBytes())
        // The moved a.mp3 of 16 bytes becomes a1.mp3, with a number added before the extension,
        // while b.mp3 has no clash and keeps its name.
        assertEquals(16L, File(root, "a1.mp3").length())
        assertEquals(listOf("a.mp3", "a1.mp3", "b.mp3"), FileExtItemDbUtil.listDbFiles(null, null).map { File(it.filePath).name }.sorted())
    }

    @Test
    fun deletingAllRemovesTheFolderWithItsFilesAndCancelKeepsBoth() {
        val model = FolderBatchDeleteModel()
        // CANCEL returns CANCEL and leaves both file rows in place.
        assertEquals(EnResultType.CANCEL, runBlocking { model.deleteFolder(folder, RecordDialogCallback.CANCEL) })
        assertEquals(2, FileExtItemDbUtil.getFileCount())

        // The same model runs again after the cancel, and DELETE_ALL removes the file rows, the
        // folder row and the directory.
        assertEquals(EnResultType.SUCCESS, runBlocking { model.deleteFolder(folder, RecordDialogCallback.DELETE_ALL) })
        assertEquals(0, FileExtItemDbUtil.getFileCount())
        assertTrue(FileExtItemDbUtil.listFolders(null).isEmpty())
        assertFalse(folder.exists())
        // The row of a deleted file cannot be found by its path, so it is gone, not merely left
        // out of the count.
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(File(folder, "a.mp3").absolutePath))
    }
}
