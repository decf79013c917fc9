/*
 * Stores FileExtItem records built by record() in the database that TestApp.init sets up, then
 * checks FileExtItemDbUtil's lookups, counts, folder listing and folder renaming, together with
 * the update, queryNewest and clearRecognizeData extensions. setUp runs before each test and
 * creates a music directory under filesDir for the record paths. Folder rows are of type FOLDER,
 * and a file row points at its folder through folderName.
 */
package com.pelmezo.recording2text.function.db.utils

import android.app.Application
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.clearRecognizeData
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The library's file records: files are stored, found by path and id, changed and deleted
 * through FileExtItemDbUtil over the app's greenDAO database; folders are rows of their own and hold files by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileExtItemDbUtilTest {

    /**
     * The base directory for all record paths; record() only builds paths under it and writes no
     * files.
     */
    private lateinit var dir: File

    @Before
    fun setUp() {
        val app = TestApp.init()
        dir = File(app.filesDir, "music").apply { mkdirs() }
    }

    /**
     * Builds an unsaved mp3 record with state 20 and an audioLength of 90_000, where folder names
     * the folder it belongs to, or null for the root.
     */
    private fun record(name: String, folder: String? = null): FileExtItem =
        FileExtItem().setFilePath(File(dir, name).absolutePath).setFileType("mp3").setState("20")
            .setAudioLength(90_000L).setFolderName(folder)

    @Test
    fun aFileRecordIsStoredFoundChangedAndDeleted() {
        val item = record("meeting.mp3")
        FileExtItemDbUtil.insertOrReplace(item)
        // insertOrReplace fills in the id and createTime on the object it is given.
        assertNotNull(item.id)
        assertTrue(item.createTime > 0)

        val stored = FileExtItemDbUtil.queryItemDataByFilePath(item.filePath)!!
        assertEquals(item.id, stored.id)
        assertEquals(90_000L, stored.audioLength)

        // a finished transcription is written to the newest stored state of the record
        stored.setState("1").setRecognizeFilePath("/srt/meeting.srt").setFileDealState(true).update()
        val reread = FileExtItemDbUtil.queryItemDataById(item.id)!!
        assertEquals("1", reread.state)
        assertEquals("/srt/meeting.srt", reread.recognizeFilePath)
        // setFileDealState(true) shows up as isShow on the dbFileInfoBean of the record read back.
        assertTrue(reread.dbFileInfoBean.isShow)

        FileExtItemDbUtil.delete(reread)
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(item.filePath))
        // Deleting the only record brings the file count back to zero.
        assertEquals(0, FileExtItemDbUtil.getFileCount())
    }

    @Test
    fun stateKeptInJsonSurvivesTheDatabaseAndClearingAResultKeepsTheFile() {
        // The highlight flag is set before the insert and is held in dbFileInfoBean.
        val item = record("talk.mp3").setFileHighLightState(true)
        FileExtItemDbUtil.insertOrReplace(item)
        item.setState("1").setRecognizeFilePath("/srt/talk.srt").setTasktag("task-1").update()

        // queryNewest on a bare item that has only the id reloads the stored record, so the flag
        // is read back from the database and not from item.
        val newest = FileExtItem().setId(item.id).queryNewest()
        assertTrue(newest.dbFileInfoBean.isNeedHighLight)
        newest.clearRecognizeData().update()

        val cleared = FileExtItemDbUtil.queryItemDataByFilePath(item.filePath)!!
        assertEquals("", cleared.recognizeFilePath)
        // 20 is the state the record was created with, so clearing undoes the state 1 set after
        // transcription while the highlight flag stays.
        assertEquals("20", cleared.state)
        assertTrue(cleared.dbFileInfoBean.isNeedHighLight)
    }

    @Test
    fun filesAreListedPerFolderAndSearchedByFileNameOnly() {
        // a folder is a row of its own only while no record names it yet
        FileExtItemDbUtil.addDbFolder(File(dir, "records"))
        // rec-a.mp3 sits at the root, while b.mp3 names records and so is listed only under that
        // folder.
        FileExtItemDbUtil.insertOrReplace(record("rec-a.mp3"))
        FileExtItemDbUtil.insertOrReplace(record("b.mp3", folder = "records"))

        assertEquals(listOf("rec-a.mp3"), FileExtItemDbUtil.listDbFiles(null, null).map { File(it.filePath).name })
        assertEquals(listOf("b.mp3"), FileExtItemDbUtil.listDbFiles("records", null).map { File(it.filePath).name })
        // "rec" is in the folder's path of b.mp3 but not in its name
        assertTrue(FileExtItemDbUtil.listDbFiles("records", "rec").isEmpty())
        assertEquals(2, FileExtItemDbUtil.getFileCount())
        // The one folder counted is the row that addDbFolder created.
        assertEquals(1, FileExtItemDbUtil.getFolderCount())
        assertTrue(FileExtItemDbUtil.listFolders(null).single().isDbFolder)
        // Asking inside records lists no folders, since none was added there.
        assertTrue(FileExtItemDbUtil.listFolders("records").isEmpty())
    }

    @Test
    fun renamingAFolderMovesItsFilesAndAFolderWithoutARecordIsRefused() {
        val old = File(dir, "old").apply { mkdirs() }
        // The folder has its own FOLDER row, and the second half shows that renameDbFolder fails
        // without one.
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(old.absolutePath).setFileType(FileExtItem.FOLDER))
        FileExtItemDbUtil.insertOrReplace(record("old/c.mp3", folder = "old"))
        val renamed = File(dir, "new")

        // renameDbFolder is a suspend function that returns true here, and the file's path and
        // folder name both follow the new directory.
        assertTrue(runBlocking { FileExtItemDbUtil.renameDbFolder(old, renamed) })
        val moved = FileExtItemDbUtil.listDbFiles("new", null).single()
        assertEquals(File(renamed, "c.mp3").absolutePath, moved.filePath)
        assertEquals(renamed.absolutePath, FileExtItemDbUtil.listFolders(null).single().filePath)

        // For a folder without a row the call throws instead of returning false, so runCatching
        // captures the failure, and no target directory is created.
        val failed = runCatching { runBlocking { FileExtItemDbUtil.renameDbFolder(File(dir, "none"), File(dir, "x")) } }
        assertTrue(failed.isFailure)
        assertFalse(File(dir, "x").exists())
    }
}
