/*
 * Screen for picking several recordings and folders inside one folder, then deleting them, moving
 * them or playing one of them. onCreate reads the folder name, wires the buttons and loads a
 * sorted list in a coroutine into the adapter. Adapter callbacks report selection changes, and
 * those refresh the select-all icon, the count text and which buttons are enabled. Delete goes
 * through a confirm dialog. Move hands the selection through SimpleCache to a folder picker opened
 * with request code 100, and that picker's result closes this screen. AudioController reports
 * prepare, progress and finish, which update each item's playing flag and position.
 */
package com.pelmezo.recording2text.module.file.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.RecordListBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.audio.adapter.FileListAdapter
import com.pelmezo.recording2text.file.batch.FileBatchManager
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.broadcast.sendDeleteItem
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.store.SimpleCache
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs

class FileBatchManagerActivity :
    BaseActivity(),
    FileListAdapter.FileListCallback,
    AudioController.PlaybackListener {

    private lateinit var binding: RecordListBinding

    private val TAG = "FileBatchManagerActivity"
    /**
     * The adapter gets this activity as its FileListCallback, so selection and playback clicks
     * come back to the overrides below.
     */
    private val adapter = FileListAdapter(this)

    private var folderName: String? = null
    /**
     * Used only in initRequest to build the sorted folder and file lists for folderName.
     */
    private val folderLoader = FileBatchManager()
    /**
     * Reports playback events back through the PlaybackListener overrides in this activity.
     */
    private val audioPlayer: AudioController = AudioController(this)

    /**
     * Deletion runs in lifecycleScope. A database folder is removed through FileExtItemDbUtil as a
     * whole. Any other item has its path deleted from disk and its database row removed. After the
     * loop, the same selected items are dropped from the adapter and a delete broadcast is sent.
     */
    private fun deleteFiles() = lifecycleScope.launch {
        val selected = adapter.selectedItems
        for (k in selected) {
            if (k.isDbFolder) {
                val file = File(k.filePath)
                FileExtItemDbUtil.deleteDbFolder(file)
            } else {
                FileUtils2.deleteRecursively(k.filePath)
                FileExtItemDbUtil.delete(k)
            }
        }
        adapter.removeItems(selected)
        sendDeleteItem()
        HdToastManager.showErrorMessage(getString(R.string.delete_success))
    }.also { onBackPressed() }

    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    private fun onBackClick(view: View) {
        onBackPressed()
        trackHdEventButtonClick(this, R.string.me_batch, R.string.back)
    }

    /**
     * Does nothing on an empty list; otherwise toggles between selecting everything and clearing
     * the selection, then refreshes the footer state.
     */
    private fun onSelectAllClick(view: View) {
        if (adapter.getItems().isNullOrEmpty()) return
        if (adapter.isAllSelected) {
            adapter.deselectAll()
            trackHdEventButtonClick(this, R.string.me_batch, R.string.cancel_select_all)
        } else {
            adapter.selectAll()
            trackHdEventButtonClick(this, R.string.me_batch, R.string.select_all)
        }
        onSelectionChanged(adapter.isAllSelected)
    }

    private fun onDeleteClick(view: View) {
        if (ClickThrottle.isClickAllowed()) return
        if (adapter.selectedItems.isNullOrEmpty()) {
            HdToastManager.showFilteredMessage(getString(R.string.select_file))
            return
        }
        // The confirm dialog appears only after storage permission has been handled.
        permissionModel.requestStoragePermissions(this) {
            showDeleteConfirmDialog()
            trackHdEventButtonClick(this, R.string.me_batch, R.string.delete)
        }
    }

    private fun onMoveClick(view: View) {
        if (ClickThrottle.isClickAllowed()) return
        if (adapter.selectedItems.isNullOrEmpty()) {
            HdToastManager.showResMessage(R.string.have_not_selected_record)
            return
        }
        permissionModel.requestStoragePermissions(this) {
            openMoveDestination()
            trackHdEventButtonClick(this, R.string.me_batch, R.string.move)
        }
    }

    private fun showDeleteConfirmDialog() {
        // The dialog is shown only while the activity is alive, and touching outside it does not
        // dismiss it, so deletion needs an explicit OK.
        if (this.isActivityAlive()) {
            OkCancelDialog(this)
                .setContent(getString(R.string.dialog_delete_selected_files_and_folders))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))
                .setCallback(object : OkCancelDialog.Callback {
                    override fun onLeftButtonClick() {
                    }

                    override fun onRightButtonClick() {
                        deleteFiles()
                    }
                }).apply {
                    setCanceledOnTouchOutside(false)
                }.show()
        }
    }

    private fun openMoveDestination() {
        // The selected items go through SimpleCache under "key.arg" rather than the intent.
        // Request code 100 is the one onActivityResult checks.
        SimpleCache.getInstance().put("key.arg", adapter.selectedItems)
        ActivityNavigator.openSelectFolder(this, folderName, 100)
    }

    override fun seekTo(fileItem: FileExtItem, progress: Int) {
        // progress is a percentage of audioLength, and the result is in seconds. For example,
        // progress 50 with audioLength 120000 gives 60000, then 60.0 seconds for seek.
        val time = (progress * fileItem.audioLength / 100).toLong() / 1000.0
        audioPlayer.seek(time.toFloat())
    }

    override fun onPlayClick(item: FileExtItem, position: Int) {
        permissionModel.requestStoragePermissions(this) {
            // Tapping the item that is already playing stops it. Tapping another item stops any
            // current playback first, so only one item plays.
            if (item.isPlaying) {
                audioPlayer.onPlaybackCompleted()
            } else {
                if (audioPlayer.isPlaying) audioPlayer.onPlaybackCompleted()
                audioPlayer.play(item, position)
            }
        }
    }

    override fun initData() {
        // folderName scopes both the file load and the move picker.
        folderName = intent.getStringExtra("key.data")
        Logger.logWarn(TAG, "mCurFolderName $folderName")
    }

    override fun initRequest() {
        super.initRequest()
        lifecycleScope.launch {
            // The note carries both folderList and fileList. The list view is updated on the main
            // thread and starts with nothing selected.
            val note = folderLoader.sortFiles(AppPreferences.getInstance().enFileSortStyle, folderName)
            // run in coroutine and switch to main
            withContext(Dispatchers.Main) {
                adapter.updateItems(note.folderList, note.fileList)
                adapter.deselectAll()
                onSelectionChanged(false)
            }
        }
    }

    /**
     * The footer toggles select-all, titleView deletes, subtitleView moves, and timeView goes
     * back.
     */
    override fun initView() {
        binding.timeView.setOnClickListener(::onBackClick)
        setupRecyclerView(this, binding.recyclerView)
        binding.footerLayout.setOnClickListener(::onSelectAllClick)
        binding.titleView.setOnClickListener(::onDeleteClick)
        binding.subtitleView.setOnClickListener(::onMoveClick)
    }

    override fun onSelectionChanged(allSelected: Boolean) {
        if (allSelected) {
            binding.iconView.setImageResource(R.drawable.svg_all_select)
        } else {
            binding.iconView.setImageResource(R.drawable.svg_all_unselect)
        }
        val nums = adapter.selectedCount
        if (nums == 0) {
            binding.statusView.text = getString(R.string.select)
        } else {
            binding.statusView.text = String.format(getString(R.string.format_selected_count), nums)
        }
        // Move is disabled when any folder is selected, when nothing is selected, or when the
        // database has no folders to move into. Delete needs only a non-empty selection. For
        // example, two files selected with three folders existing enables both buttons.
        var moveEnable = !adapter.hasSelectedFolder
        var deleteEnabled = true
        if (adapter.selectedItems.isNullOrEmpty()) {
            moveEnable = false
            deleteEnabled = false
        }
        if (FileExtItemDbUtil.getFolderCount() <= 0) moveEnable = false
        binding.subtitleView.isEnabled = moveEnable
        binding.titleView.isEnabled = deleteEnabled
    }

    override fun onItemPrepared(fileItem: FileExtItem, position: Int) {
        // A full refresh is used so the row of any previously playing item also redraws.
        fileItem.isPlaying = true
        adapter.notifyDataSetChanged()
    }

    override fun onItemProgress(fileItem: FileExtItem, curPos: Long, position: Int) {
        // Rows are redrawn only when the position moved by more than 500 from the stored value.
        // For example, 1200 against a stored 600 updates the row, while 1000 does not.
        if (abs(curPos - fileItem.curPos) > 500) {
            fileItem.curPos = curPos
            adapter.notifyItemChanged(position, fileItem)
        }
    }

    override fun onItemFinished(fileItem: FileExtItem, position: Int) {
        fileItem.isPlaying = false
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whether the picker finishes with OK or cancel, this screen closes.
        if (requestCode == 100 && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and onSelectionChanged touch its views. initData
        // runs before initRequest because the load reads folderName.
        binding = RecordListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped whenever the screen leaves the foreground.
        if (audioPlayer.isPlaying) audioPlayer.onPlaybackCompleted()
    }
}
