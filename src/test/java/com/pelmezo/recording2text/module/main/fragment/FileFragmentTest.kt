/*
 * Runs the file tab inside a real MainActivity under the app's runner, against the test backend
 * that startBackend starts once per class. setUp grants permissions, resets the click throttle,
 * creates the app folders and root, and clears FileProvider's cache. Tests seed recordings through
 * TestApp and folders through folder(), open the tab with fileTab(), then wait on names() because
 * the list fills asynchronously. Rows are made by calling the adapter's create and bind directly,
 * so row, menu and share click views that were never attached to the list. tearDown destroys the
 * activity and logs out.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.ShownControls
import com.pelmezo.recording2text.StartApp
import com.pelmezo.recording2text.TestApp
import com.pelmezo.recording2text.adapter.language.FileListAdapter
import com.pelmezo.recording2text.api.request.cloud.delete.CloudFileDeleteRepository
import com.pelmezo.recording2text.audio.adapter.CloudListAdapter
import com.pelmezo.recording2text.cloud.uploadToCloud
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.FolderSearchBinding
import com.pelmezo.recording2text.databinding.FragmentFileBinding
import com.pelmezo.recording2text.file.viewholder.FileItemViewHolder
import com.pelmezo.recording2text.file.viewholder.FileViewHolder
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity
import com.pelmezo.recording2text.module.file.activity.FileBatchManagerActivity
import com.pelmezo.recording2text.module.file.activity.FileCloudSaveActivity
import com.pelmezo.recording2text.module.file.activity.SelectFolderActivity
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialog
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.view.FileAction
import com.pelmezo.recording2text.net.TestBackend
import com.pelmezo.recording2text.network.beans.login.VipBean
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.RenameFileDialog
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * The file tab of the main screen: it lists the folders, then the recordings in the chosen
 * sort order; a recording's long-press menu renames, deletes or moves it into a folder (through the folder picker);
 * its More button opens a sheet of the same actions; a folder's menu deletes it, or only it; the tab lists anew after a batch delete and a cloud download;
 * a tapped folder shows what it holds, and its search lists the folder's recordings whose name matches; its share menu
 * exports a recording to another app, a large one after a tip on its size, its transcript as SRT subtitles
 * or a private link to it, both for a VIP only, and a public link to it to more apps; the
 * text of a recording with no transcript offers the buy page.
 */
@RunWith(StartApp.Runner::class)
class FileFragmentTest {
    /**
     * Filled by fileTab(); tests that never open the tab leave it null, and tearDown then skips
     * it.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * The library's root folder; expected paths such as File(root, "plan.wav") are built from it.
     */
    private lateinit var root: File

    @Before
    fun setUp() {
        // Storage and audio permissions are granted before the tab starts, so it lists files
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionCheckModel.storagePermissions)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionCheckModel.audioPermissions)
        // the app's click throttle keeps its last tap across tests, while each test's clock starts again
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // the app's folders, as its start makes them once the user allowed its permissions
        StoragePaths.createAppDirs(RuntimeEnvironment.getApplication())
        // mkdirs so tests can write recordings into root even on a fresh run.
        root = FileExtItemDbUtil.getRootFolder().apply { mkdirs() }
        // FileProvider keeps the folders of the first test that used it; each test has folders of its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Logged out here as well as destroyed, because a test's login or VIP state would
        // otherwise carry into the next test.
        UserManager.getInstance().logout()
    }

    private fun folder(name: String): File {
        // The folder has to exist on disk and be registered through addDbFolder; the directory is
        // returned so tests can write recordings into it.
        val folder = File(root, name).apply { mkdirs() }
        FileExtItemDbUtil.addDbFolder(folder)
        return folder
    }

    /** The file tab of the main screen, as the tab bar shows it. */
    private fun fileTab(): FileFragment {
        // A fresh activity for each call; the file tab is reached through the tab bar, as a user
        // would reach it.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        activity.requireViewById<View>(R.id.tab_layout_2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast follows first { it is FileFragment }, so it cannot fail once a FileFragment is
        // attached.
        return activity.supportFragmentManager.fragments.first { it is FileFragment } as FileFragment
    }

    /**
     * getBinding returns the binding attached to the fragment's root view; !! fails if that layout
     * is not data-bound.
     */
    private fun binding(files: FileFragment) = DataBindingUtil.getBinding<FragmentFileBinding>(files.requireView())!!

    private fun list(files: FileFragment) = binding(files).recyclerView

    /**
     * Folders and recordings both come out as the last segment of their path, so a folder shows as
     * its directory name.
     */
    private fun names(files: FileFragment) = (list(files).adapter as FileListAdapter).getItems().map { File(it.filePath).name }

    /** The row at [position] as the list makes and binds it. */
    private fun row(files: FileFragment, position: Int): View {
        // The list is looked up afresh on each call, so the row reflects the adapter's current
        // items.
        val list = list(files)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is created and bound outside the RecyclerView, so each call gives a new view
        // whose click listeners come from bind.
        return adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
            .also { adapter.onBindViewHolder(it, position) }.itemView
    }

    /** Long-presses the row at [position] and taps the menu entry that reads [entry]. */
    private fun menu(files: FileFragment, position: Int, entry: Int) {
        // The long press opens a PopupWindow; latestPopupWindow is the newest one the app shows.
        row(files, position).performLongClick()
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val rows = popup.contentView as ViewGroup
        val text = files.getString(entry)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { (it as TextView).text == text }.performClick()
        // The chosen action may post work, such as opening a dialog, so the looper runs before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the share button of the row at [position] and the entry that reads [entry] in the share menu it opens. */
    private fun share(files: FileFragment, position: Int, entry: Int) {
        // a tap within half a second of the last one is dropped (ClickThrottle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The cast is needed because the adapter's declared holder type is not visible here.
        @Suppress("UNCHECKED_CAST")
        val adapter = list(files).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The menu button of a freshly bound row opens the share menu.
        val row = adapter.onCreateViewHolder(list(files), adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        (row as FileViewHolder).binding.menuButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Child 0 of the dialog's content is the container whose children are the share entries.
        val shareMenu = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (0 until shareMenu.childCount).map { shareMenu.getChildAt(it) as TextView }.single { it.text == files.getString(entry) }.performClick()
        // single() in the line above requires exactly one entry with that text; the looper then
        // runs what the entry started.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsFoldersFirstAndResortsTheRecordings() {
        // Written in the order b, a, c, so newest first lists c, a, b; the lengths of 3, 1 and 2
        // seconds are unrelated to that order.
        TestApp.libraryWav("b-long.wav", seconds = 3)
        TestApp.libraryWav("a-short.wav", seconds = 1)
        TestApp.libraryWav("c-middle.wav", seconds = 2)
        folder("Projects")
        val files = fileTab()
        // 4 rows means the three recordings plus the folder.
        TestApp.waitFor { names(files).size == 4 }
        // newest first by default
        assertEquals(listOf("Projects", "c-middle.wav", "a-short.wav", "b-long.wav"), names(files))

        // SORT_FILE opens the sort dialog.
        files.onMenuClick(FileAction.SORT_FILE)
        val dialog = ShadowDialog.getLatestDialog() as SortStyleSelectDialog
        // layout_seven is name, Z to A, which orders the recordings c, b, a.
        dialog.requireViewById<View>(R.id.layout_seven).performClick()
        // Both ends are checked, because during the resort the list can pass a one-position check.
        TestApp.waitFor { names(files)[1] == "c-middle.wav" && names(files)[3] == "a-short.wav" }
        assertEquals(listOf("Projects", "c-middle.wav", "b-long.wav", "a-short.wav"), names(files))
        // The label beside the list changes along with the order.
        assertEquals("Name, Z to A", binding(files).tvSortStyle.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRecordingsRowShowsItsSizeOnOneLineAndItsTypeBesideItsButtons() {
        // NATIVE graphics lets Robolectric measure with real text metrics, so lineCount and the
        // layout checks reflect actual wrapping.
        TestApp.libraryWav("memo.wav", seconds = 1)
        val files = fileTab()
        TestApp.waitFor { names(files).size == 1 }
        // The extra idle lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // returns null until it has.
        shadowOf(Looper.getMainLooper()).idle()
        val row = list(files).findViewHolderForAdapterPosition(0) as FileViewHolder
        // An empty list from ShownControls.faults means the check found nothing wrong in the row's
        // laid-out controls.
        assertEquals(emptyList<String>(), ShownControls.faults(row.itemView))
        // The size and type text must fit on one line at this width.
        assertEquals(1, row.binding.statusText.lineCount)
    }

    @Test
    fun renamesAndDeletesARecordingFromItsMenu() {
        // The original file is kept so the test can check it is gone after the rename.
        val recording = TestApp.libraryWav("meeting.wav", seconds = 1)
        val files = fileTab()
        TestApp.waitFor { names(files).size == 1 }

        menu(files, 0, R.string.file_menu_rename)
        val rename = ShadowDialog.getLatestDialog() as RenameFileDialog
        // its title, the name with its clear button, then Cancel and OK side by side
        assertEquals(emptyList<String>(), ShownControls.faults(rename.window!!.decorView))
        rename.requireViewById<EditText>(R.id.input).setText("weekly review")
        // In this dialog, clicking the view with id title submits the new name.
        rename.requireViewById<View>(R.id.title).performClick()
        // Only the base name was typed, and the list shows weekly review.wav, so the .wav
        // extension is kept.
        TestApp.waitFor { names(files) == listOf("weekly review.wav") }
        val renamed = File(root, "weekly review.wav")
        assertTrue(renamed.isFile)
        assertFalse(recording.exists())
        // single() also proves the database holds no leftover row for the old path.
        assertEquals(renamed.absolutePath, FileExtItemDbUtil.listFiles(null, null).single().filePath)

        // Position 0 is the renamed recording, the only row left.
        menu(files, 0, R.string.file_menu_delete)
        val confirm = ShadowDialog.getLatestDialog() as OkCancelDialog
        assertEquals("Delete this file?", confirm.requireViewById<TextView>(R.id.ok_cancel_content).text.toString())
        assertEquals(emptyList<String>(), ShownControls.faults(confirm.window!!.decorView))
        confirm.requireViewById<View>(R.id.ok_cancel_right).performClick()
        // The delete runs when the confirm is clicked; the looper runs its posted work before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), names(files))
        assertFalse(renamed.exists())
        // The file and its database row must both be gone.
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(renamed.absolutePath))
    }

    @Test
    fun aRowsMoreOpensTheFileSheetWhoseRowsActAndWhichCloses() {
        val recording = TestApp.libraryWav("memo.wav", seconds = 1)
        folder("Projects")
        val files = fileTab()
        // 2 rows: the folder and the recording.
        TestApp.waitFor { names(files).size == 2 }
        /** Taps More on the recording's row: the sheet it opens. */
        fun more(): FileOperateSelectDialog {
            // Waits one second so the throttle does not drop this tap after an earlier one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            @Suppress("UNCHECKED_CAST")
            val adapter = list(files).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // Position 1 is the recording, because folders are listed first.
            val row = adapter.onCreateViewHolder(list(files), adapter.getItemViewType(1)).also { adapter.onBindViewHolder(it, 1) }
            (row as FileViewHolder).binding.backButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Each call returns the newly opened sheet and first checks that it is showing.
            return (ShadowDialog.getLatestDialog() as FileOperateSelectDialog).also { assertTrue(it.isShowing) }
        }
        /** Taps the sheet's row that reads [word]. */
        fun FileOperateSelectDialog.tap(word: Int) {
            // findViewsWithText returns the label that carries the word; its parent is the
            // clickable row, and single() requires exactly one such label.
            val all = ArrayList<View>().also { window!!.decorView.findViewsWithText(it, files.getString(word), View.FIND_VIEWS_WITH_TEXT) }
            (all.single().parent as View).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val sheet = more()
        // the to-text row (its title), then move (a circle), cut, delete, convert, cloud, and rename, Cancel, split
        assertEquals(emptyList<String>(), ShownControls.faults(sheet.window!!.decorView))
        // closeLayout closes the sheet without taking any action.
        sheet.requireViewById<View>(R.id.closeLayout).performClick()
        assertFalse(sheet.isShowing)

        more().tap(R.string.file_menu_rename)
        assertFalse(sheet.isShowing)
        (ShadowDialog.getLatestDialog() as RenameFileDialog).dismiss()
        // Move does not act in place; it starts the folder picker.
        more().tap(R.string.file_menu_move)
        assertEquals(SelectFolderActivity::class.java.name, shadowOf(files.requireActivity()).nextStartedActivity.component!!.className)
        more().tap(R.string.file_menu_delete)
        (ShadowDialog.getLatestDialog() as OkCancelDialog).requireViewById<View>(R.id.ok_cancel_right).performClick()
        // The folder stays and the recording is gone from both the list and the disk.
        TestApp.waitFor { names(files) == listOf("Projects") }
        assertFalse(recording.exists())
    }

    @Test
    fun movesARecordingIntoAFolderAndOpensIt() {
        TestApp.libraryWav("interview.wav", seconds = 1)
        folder("Projects")
        val files = fileTab()
        TestApp.waitFor { names(files).size == 2 }

        // Position 1 is the recording; position 0 is the folder.
        menu(files, 1, R.string.file_menu_move)
        // nextStartedActivity takes the intent off the shadow's queue, so the picker below is
        // built with exactly that intent and its extras.
        val started = shadowOf(files.requireActivity()).nextStartedActivity
        assertEquals(SelectFolderActivity::class.java.name, started.component!!.className)
        val picker = Robolectric.buildActivity(SelectFolderActivity::class.java, started).setup().get()
        val folders = picker.requireViewById<RecyclerView>(R.id.recyclerView)
        // Only Projects exists, so the picker lists one folder.
        TestApp.waitFor { folders.adapter!!.itemCount == 1 }
        @Suppress("UNCHECKED_CAST")
        val adapter = folders.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The tap selects the folder.
        adapter.onCreateViewHolder(folders, adapter.getItemViewType(0)).also { adapter.onBindViewHolder(it, 0) }
            .itemView.performClick()
        // The throttle would drop the confirm if it came right after the selection tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // nameText confirms the move; the picker then finishes with RESULT_OK.
        picker.requireViewById<View>(R.id.nameText).performClick()
        TestApp.waitFor { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val moved = File(root, "Projects/interview.wav")
        assertTrue(moved.isFile)
        // The move updates the database row's folderName as well as moving the file on disk.
        assertEquals("Projects", FileExtItemDbUtil.queryItemDataByFilePath(moved.absolutePath)!!.folderName)

        // back on the tab (which the move's broadcast listed anew), the folder shows the recording
        TestApp.waitFor { names(files) == listOf("Projects") }
        // Row 0 is the folder; a tap opens it and lists its contents.
        row(files, 0).performClick()
        TestApp.waitFor { names(files) == listOf("interview.wav") }
        // currentFolderName records which folder the tab is showing.
        assertEquals("Projects", files.currentFolderName)
    }

    @Test
    fun deletingOnlyAFolderKeepsItsRecordingsInTheLibrary() {
        val folder = folder("Projects")
        // The recording is written inside the folder and given a database row by hand with
        // folderName set, so it belongs to Projects from the start.
        val plan = TestApp.writeWav(File(folder, "plan.wav"), seconds = 1)
        FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(plan.absolutePath).setFileType("wav")
            .setState("20").setAudioLength(1000L).setFolderName("Projects"))
        val files = fileTab()
        // At the top level only the folder shows, because plan.wav lives inside it.
        TestApp.waitFor { names(files) == listOf("Projects") }

        menu(files, 0, R.string.ui_menu_delete_folder)
        val question = ShadowDialog.getLatestDialog() as ThreeButtonDialog
        val title = question.requireViewById<TextView>(R.id.title_bar)
        val buttons = listOf(R.id.start_text, R.id.middle_text, R.id.end_text).map { question.requireViewById<TextView>(it) }
        assertEquals("Delete this folder\nDelete its recordings too, or keep them in the library?", title.text.toString())
        assertEquals(listOf("Delete the folder only, keep its recordings", "Delete the folder and its recordings", "Cancel"),
            buttons.map { it.text.toString() })
        // the question, then the buttons, one under the other
        assertTrue(title.height > 0 && title.bottom <= buttons[0].top && buttons[0].bottom <= buttons[1].top && buttons[1].bottom <= buttons[2].top)
        assertEquals(emptyList<String>(), ShownControls.faults(question.window!!.decorView))

        // buttons[0] deletes only the folder.
        buttons[0].performClick()
        TestApp.waitFor { names(files) == listOf("plan.wav") }
        assertEquals(listOf("plan.wav"), names(files))
        // After the delete, the recording lies directly under root.
        assertTrue(File(root, "plan.wav").isFile)
        // Its folderName is cleared, which is why it now appears at the top level.
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(File(root, "plan.wav").absolutePath)!!.folderName)
    }

    @Test
    fun aBatchDeleteIsGoneFromTheTab() {
        TestApp.libraryWav("keep.wav", seconds = 1)
        TestApp.libraryWav("drop.wav", seconds = 1)
        val files = fileTab()
        TestApp.waitFor { names(files).size == 2 }

        // BATCH_MANAGE starts FileBatchManagerActivity, which is then built from the recorded
        // intent.
        files.onMenuClick(FileAction.BATCH_MANAGE)
        val started = shadowOf(files.requireActivity()).nextStartedActivity
        val batch = Robolectric.buildActivity(FileBatchManagerActivity::class.java, started).setup().get()
        val list = batch.requireViewById<SwipeRecyclerView>(R.id.recycler_view_record)
        // originAdapter unwraps the SwipeRecyclerView's wrapper; this FileListAdapter is a
        // different class from the one the tab uses.
        val adapter = list.originAdapter as com.pelmezo.recording2text.audio.adapter.FileListAdapter
        TestApp.waitFor { adapter.itemCount == 2 }
        // Looked up by name, because this screen's order is not checked.
        val drop = adapter.getItems().indexOfFirst { File(it.filePath).name == "drop.wav" }
        // Tapping the row selects it for the batch.
        adapter.onCreateViewHolder(list, adapter.getItemViewType(drop)).also { adapter.onBindViewHolder(it, drop) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // record_title_name starts the delete; its confirm is clicked on the next line.
        batch.requireViewById<View>(R.id.record_title_name).performClick()
        (ShadowDialog.getLatestDialog() as OkCancelDialog).requireViewById<View>(R.id.ok_cancel_right).performClick()

        // The tab lists anew without being touched, so only keep.wav remains.
        TestApp.waitFor { names(files) == listOf("keep.wav") }
        assertEquals(listOf("keep.wav"), names(files))
    }

    @Test
    fun aFileDownloadedFromTheCloudJoinsTheLibraryAndTheTab() {
        // The bytes count up, wrapping within a byte, so assertArrayEquals below catches a
        // truncated or reordered download.
        val lecture = File.createTempFile("lecture", ".mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }); deleteOnExit() }
        // Uploaded before the cloud screen opens, so its list already includes the file.
        uploadToCloud(lecture)
        val files = fileTab()
        ActivityNavigator.openFileCloudSave(files.requireActivity(), null)
        // The cloud screen is built from the intent that openFileCloudSave recorded.
        val cloud = Robolectric.buildActivity(FileCloudSaveActivity::class.java, shadowOf(files.requireActivity()).nextStartedActivity).setup().get()
        val list = cloud.requireViewById<SwipeRecyclerView>(R.id.recycler_view_record)
        val adapter = list.originAdapter as CloudListAdapter
        // The last row is left out of the search below, so more than one row means at least one
        // file is listed.
        TestApp.waitFor { adapter.itemCount > 1 }
        // The file is found by the name of its first data entry, since other tests share this
        // cloud space.
        val position = (0 until adapter.itemCount - 1).first { adapter.getItem(it).datainfo.first().filename == lecture.name }
        val row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position)) as CloudListAdapter.ItemViewHolder
        adapter.onBindViewHolder(row, position)
        // Tapping coverImage downloads the file into the library.
        row.binding.coverImage.performClick()

        TestApp.waitFor { names(files) == listOf(lecture.name) }
        assertEquals(listOf(lecture.name), names(files))
        // The download lands directly under root with the same name and the same bytes.
        assertArrayEquals(lecture.readBytes(), File(root, lecture.name).readBytes())
        // the stand-in is shared by the tests of this run: leave its cloud space as it was
        TestBackend.await(CloudFileDeleteRepository().deleteCloudFile(adapter.getItem(position)))
    }

    @Test
    fun searchInsideAFolderListsItsRecordingsWhoseNameMatches() {
        val folder = folder("Projects")
        // interview.wav sits at root, outside the folder, so the search must not return it even
        // though its name matches.
        TestApp.libraryWav("interview.wav", seconds = 1)
        for (name in listOf("interview notes.wav", "budget.wav")) {
            val file = TestApp.writeWav(File(folder, name), seconds = 1)
            FileExtItemDbUtil.insertOrReplace(FileExtItem().setFilePath(file.absolutePath).setFileType("wav")
                .setState("20").setAudioLength(1000L).setFolderName("Projects"))
        }
        val files = fileTab()
        // 2 rows: the folder and the root recording.
        TestApp.waitFor { names(files).size == 2 }
        // Row 0 is the folder; the tap opens it.
        row(files, 0).performClick()
        // The folder's two recordings are shown, budget.wav among them.
        TestApp.waitFor { names(files).size == 2 && "budget.wav" in names(files) }

        binding(files).layoutSearch.rootView.performClick()
        val started = shadowOf(files.requireActivity()).nextStartedActivity
        // Searching inside a folder opens FileSearchFolderActivity.
        assertEquals(FileSearchFolderActivity::class.java.name, started.component!!.className)
        val search = Robolectric.buildActivity(FileSearchFolderActivity::class.java, started).setup().get()
        val screen = DataBindingUtil.getBinding<FolderSearchBinding>(
            search.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        val input = screen.searchView.editText
        input.setText("interview")
        // IME_ACTION_SEARCH starts the search the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = screen.recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = results.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // the last row is the list's footer
        TestApp.waitFor { adapter.itemCount > 1 }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = (0 until adapter.itemCount - 1).map {
            // The rows are assumed to use view type 1, and each one is bound into a fresh holder.
            val holder = adapter.onCreateViewHolder(results, 1) as FileItemViewHolder
            adapter.onBindViewHolder(holder, it)
            holder.binding.formatText.text.toString()
        }
        // Only the in-folder recording whose name contains the query is listed: budget.wav does
        // not match and the root file is outside the folder.
        assertEquals(listOf("interview notes.wav"), shown)
    }

    @Test
    fun aRecordingOfTenMegabytesIsExportedOnceItsSizeTipIsClosed() {
        val concert = TestApp.libraryWav("concert.wav", seconds = 1)
        // 10 MB or more (a sparse file: no disk is written)
        RandomAccessFile(concert, "rw").use { it.setLength(10L * 1024 * 1024) }
        val files = fileTab()
        TestApp.waitFor { names(files).size == 1 }

        // btn_share sends the file to another app.
        share(files, 0, R.string.btn_share)
        // peek leaves the queue as it is; nothing has started yet, because the size tip comes
        // first.
        assertNull(shadowOf(files.requireActivity()).peekNextStartedActivity())

        // the tip: its title, its message and its button, one below another
        val tip = ShadowDialog.getLatestDialog()
        assertEquals(emptyList<String>(), ShownControls.faults(tip.window!!.decorView))
        // Closing the tip goes on to the export.
        tip.findViewById<View>(R.id.submit_button)!!.performClick()
        val chooser = shadowOf(files.requireActivity()).nextStartedActivity
        // The chooser carries the export title, and the wrapped send intent carries the file's
        // Uri.
        assertEquals(files.getString(R.string.export_to), chooser.getStringExtra(Intent.EXTRA_TITLE))
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The Uri's last path segment is the file name, as FileProvider builds it.
        assertEquals("concert.wav", uri.lastPathSegment)
    }

    @Test
    fun theTranscriptIsExportedAsSrtForAVipAndOffersTheBuyPageToOthers() {
        val talk = TestApp.libraryWav("talk.wav", seconds = 1)
        // the transcript beside the recording, as a finished transcription leaves it
        val srt = File(talk.parentFile, "talk.srt").apply { writeText("1\n00:00:00,000 --> 00:00:01,000\ngood morning\neveryone\n\n") }
        // The row is updated through insertOrReplace so it points at the transcript and gets the
        // new state.
        FileExtItemDbUtil.insertOrReplace(FileExtItemDbUtil.queryItemDataByFilePath(talk.path)!!.setRecognizeFilePath(srt.path).setState("1"))
        // Logged in, but not a VIP yet.
        TestBackend.logIn("13900006767")
        val files = fileTab()
        TestApp.waitFor { names(files).size == 1 }

        share(files, 0, R.string.share_menu_export_srt)
        // A user who is not a VIP is sent to the buy page instead of getting the export.
        assertEquals(PayLocalActivity::class.java.name, shadowOf(files.requireActivity()).nextStartedActivity.component!!.className)

        // paid, by the test alone: a VIP running past the server's time
        UserManager.getInstance().setVip(VipBean().apply { authValue = UserManager.getInstance().userInfo.nowtime + 3600 })
        // The same entry again, now as a VIP.
        share(files, 0, R.string.share_menu_export_srt)
        val chooser = shadowOf(files.requireActivity()).nextStartedActivity
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared file is the SRT file.
        assertEquals("talk.srt", uri.lastPathSegment)
        // each cue on one line
        assertTrue(File(StoragePaths.getShareCacheDir(), "talk.srt").readText().contains("good morningeveryone"))
    }

    @Test
    fun theTextOfARecordingWithNoTranscriptOffersTheBuyPage() {
        // This recording has no transcript row.
        TestApp.libraryWav("memo.wav", seconds = 1)
        val files = fileTab()
        TestApp.waitFor { names(files).size == 1 }

        share(files, 0, R.string.share_menu_recognize_text)
        // Asking for the text of a recording with no transcript opens the buy page.
        assertEquals(PayLocalActivity::class.java.name, shadowOf(files.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPrivateLinkAsksAUserWhoIsNoVipToBecomeOne() {
        // This test never logs in, and tearDown logged out the previous user, so the user is not a
        // VIP.
        TestApp.libraryWav("talk.wav", seconds = 1)
        val files = fileTab()
        TestApp.waitFor { names(files).size == 1 }

        share(files, 0, R.string.auth_page_share_private)
        val offer = ShadowDialog.getLatestDialog() as OkCancelDialog
        // Accepting the offer leads to the buy page.
        offer.requireViewById<View>(R.id.ok_cancel_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayLocalActivity::class.java.name, shadowOf(files.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPublicLinkGoesToMoreAppsThroughTheSystemShareSheet() {
        TestApp.libraryWav("visit.wav", seconds = 1)
        // Logged in, because the public link comes from the backend.
        TestBackend.logIn("13900006868")
        val files = fileTab()
        TestApp.waitFor { names(files).size == 1 }

        share(files, 0, R.string.public_share)
        val apps = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        (0 until apps.childCount).map { apps.getChildAt(it) as TextView }.single { it.text == files.getString(R.string.share_mode_system_share) }.performClick()
        // The share sheet starts only after an asynchronous step, so the test waits for the intent
        // to appear.
        TestApp.waitFor { shadowOf(files.requireActivity()).peekNextStartedActivity() != null }
        val send = shadowOf(files.requireActivity()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The failure message is the shared text itself; the text must contain a link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("http"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Reading TestBackend.server once per class starts it before any test logs in, uploads
            // or asks for a link.
            TestBackend.server
        }
    }
}
