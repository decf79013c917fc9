package com.pelmezo.recording2text.module.main.util.task

import android.app.Application
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Moving selected files into a folder (batch move): each file lands in the folder under a name that overwrites
 * nothing, its record names the folder, folders in the selection are skipped, and the result comes once at the end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileBatchMoverTest {

    private lateinit var root: File

    @Before
    fun setUp() {
        TestApp.init()
        root = FileExtItemDbUtil.getRootFolder().apply { mkdirs() }
    }

    private fun record(file: File): FileExtItem {
        file.writeText(file.name)
        return FileExtItem().setFilePath(file.absolutePath).setFileType("mp3").setState("20")
            .also { FileExtItemDbUtil.insertOrReplace(it) }
    }

    @Test
    fun selectedFilesMoveIntoTheFolderWithoutOverwritingItsFiles() {
        val folder = File(root, "projects").apply { mkdirs() }
        val folderItem = FileExtItem().setFilePath(folder.absolutePath).setFileType(FileExtItem.FOLDER)
        FileExtItemDbUtil.insertOrReplace(folderItem)
        // a name is free when no record of the library holds it
        val kept = File(folder, "a.mp3")
        FileExtItemDbUtil.insertOrReplace(record(kept).setFolderName("projects"))
        val a = record(File(root, "a.mp3"))
        val b = record(File(root, "b.mp3"))

        var result: Triple<String?, String?, Boolean>? = null
        val progress = mutableListOf<Float>()
        val mover = FileBatchMover(object : FileBatchMover.MoveCallback {
            override fun onProgress(value: Float) {
                progress.add(value)
            }

            override fun onMoveResult(preFolderName: String?, newFolderName: String?, allSucceeded: Boolean) {
                result = Triple(preFolderName, newFolderName, allSucceeded)
            }
        })
        mover.moveFiles(listOf(a, folderItem, b), "projects", null)
        // the moves run in the background and report on the main thread
        TestApp.waitFor { result != null }

        assertEquals(Triple(null, "projects", true), result)
        assertEquals(1f, progress.last())
        assertEquals("a.mp3", kept.readText())
        assertFalse(File(root, "a.mp3").exists())
        assertFalse(File(root, "b.mp3").exists())
        val moved = FileExtItemDbUtil.listDbFiles("projects", null)
        assertEquals(3, moved.size)
        for (item in moved) {
            assertEquals(folder, File(item.filePath).parentFile)
            assertTrue(File(item.filePath).exists())
        }
        assertNotEquals(kept.absolutePath, FileExtItemDbUtil.queryItemDataById(a.id)!!.filePath)
        assertEquals("a.mp3", File(FileExtItemDbUtil.queryItemDataById(a.id)!!.filePath).readText())
        assertEquals("projects", FileExtItemDbUtil.queryItemDataById(b.id)!!.folderName)
    }
}
