package com.pelmezo.recording2text.module.file.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.audio.adapter.FileListAdapter
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.pelmezo.recording2text.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The batch screen: the folders come first, then the files in the stored sort order, each row on screen; selecting rows
 * counts them (the count is shown), and a selected folder can be deleted but not moved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileBatchManagerActivityTest {

    private lateinit var root: File

    @Before
    fun setUp() {
        val app = TestApp.init()
        AppPreferences.getInstance().initPrefs(app)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        root = FileExtItemDbUtil.getRootFolder().apply { mkdirs() }
    }

    private fun record(name: String, bytes: Int) {
        val file = File(root, name).apply { writeBytes(ByteArray(bytes)) }
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(file.absolutePath).setFileType("mp3").setState("20"))
    }

    @Test
    fun filesFollowTheStoredSortAndASelectedFolderCannotBeMoved() {
        val folder = File(root, "projects").apply { mkdirs() }
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(folder.absolutePath).setFileType(FileExtItem.FOLDER))
        record("small.mp3", 10)
        record("large.mp3", 3000)
        record("middle.mp3", 500)
        AppPreferences.getInstance().setEnFileSortStyle(SortStyle.FILE_SIZE_DESC)

        val activity = Robolectric.buildActivity(FileBatchManagerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_record)!!
        val adapter = (list as SwipeRecyclerView).originAdapter as FileListAdapter
        // the list is loaded in the background and shown on the main thread
        TestApp.waitFor { adapter.itemCount >= 4 }
        assertEquals(listOf("projects", "large.mp3", "middle.mp3", "small.mp3"), adapter.getItems().map { File(it.filePath).name })
        // as the screen lays them out: the folder's row, then the files' rows, each on screen, its name apart from its date
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), ShownControls.faults(activity.window.decorView))
        assertTrue((0 until 4).all { list.findViewHolderForAdapterPosition(it)?.itemView?.isShown == true })
        val folderRow = list.findViewHolderForAdapterPosition(0) as FileListAdapter.FolderViewHolder
        assertTrue(folderRow.binding.subtitle.bottom <= folderRow.binding.title.top)

        // a row as the list shows it: made and bound by the adapter, then tapped
        fun tap(position: Int) = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
            .also { adapter.onBindViewHolder(it, position) }.itemView.performClick()
        val move = activity.findViewById<TextView>(R.id.record_sub_title_name)!!
        val delete = activity.findViewById<TextView>(R.id.record_title_name)!!
        assertFalse(delete.isEnabled)

        tap(1)
        assertEquals(listOf("large.mp3"), adapter.selectedItems.map { File(it.filePath).name })
        assertTrue(move.isEnabled)
        assertTrue(delete.isEnabled)

        tap(0)
        assertEquals(2, adapter.selectedCount)
        assertEquals("2 selected", activity.findViewById<TextView>(R.id.record_text_status)!!.text.toString())
        assertFalse(move.isEnabled)
        assertTrue(delete.isEnabled)

        activity.findViewById<View>(R.id.ll_bottom)!!.performClick()
        assertTrue(adapter.isAllSelected)
    }
}
