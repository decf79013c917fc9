/*
 * Lets the user pick a destination folder for a batch of file items and then moves those items
 * into it. initData reads the source folder name from the intent and takes the items to move out
 * of SimpleCache. initView wires the toolbar, list and move button, and initRequest shows the root
 * listing. Every folder tap goes through onFileClick, which sets currentFolderPath, reloads the
 * list in a coroutine and switches the root-only controls. The move button hands itemsToMove,
 * currentFolderPath and curFolderName to FileBatchMover, whose onMoveResult callback reports the
 * outcome, sets the activity result and finishes.
 */
package com.pelmezo.recording2text.module.file.activity

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendMoveToOtherFolder
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.RecordItemBinding5
import com.pelmezo.recording2text.audio.adapter.FileListAdapter2
import com.pelmezo.recording2text.file.batch.FileBatchManager
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.main.util.task.FileBatchMover
import com.pelmezo.recording2text.store.SimpleCache
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.RenameFolderDialog2
import com.pelmezo.recording2text.view.toast.HdToastManager
import androidx.recyclerview.widget.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

// 选择文件夹界面
@AndroidEntryPoint
class SelectFolderActivity : Hilt_SelectFolderActivity(), FileListAdapter2.OnFileClickListener,
    FileBatchMover.MoveCallback, RenameFolderDialog2.OnFolderOperatedListener {
    private val TAG = "SelectFolderActivity"

    private lateinit var binding: RecordItemBinding5
    private var adapter: FileListAdapter2? = null
    /**
     * Set once in initView from curFolderName. When true, the move button starts disabled, and
     * confirmMove uses it to pick the tracking label.
     */
    private var isRoot: Boolean = false
    /**
     * Folder now listed and used as the move target. onFileClick sets it, and navigateUp clears it
     * briefly before reloading the root.
     */
    private var currentFolderPath: String? = null // 当前路径 文件夹名
    /**
     * Source folder of the items. It is compared with currentFolderPath to block a move into the
     * same folder, and onMoveResult replaces it when a move fails.
     */
    private var curFolderName: String? = null // 当前文件所在的文件夹
    private val rootFolder: FileExtItem = FileExtItem.createRootFolder()
    private val folderLoader: FileBatchManager = FileBatchManager()
    /**
     * Reports progress and results back through this activity's MoveCallback methods.
     */
    private val folderOperator: FileBatchMover = FileBatchMover(this)

    /**
     * Filled once in initData; its size is shown on the move button.
     */
    private val itemsToMove: ArrayList<FileExtItem> = arrayListOf()
    lateinit var mAddFolderDialog: RenameFolderDialog2

    override fun onProgress(progress: Float) {
        // 进度更新
    }

    /**
     * initData must run before initView, which reads curFolderName and itemsToMove. initRequest
     * comes last because navigateToRoot fills the adapter that setupRecyclerView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordItemBinding5.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }

    override fun initData() {
        curFolderName = intent.getStringExtra("key.data")
        // removeEntry takes the list out of the cache so it is consumed once. The cast is
        // unchecked. If no entry exists, the list stays empty and the label counts 0.
        val obj = SimpleCache.getInstance().removeEntry("key.arg")
        obj?.let {
            itemsToMove.addAll(it as ArrayList<FileExtItem>)
        }
        Logger.logWtf(TAG, "mCurFolderName ${curFolderName}")
    }

    override fun initRequest() {
        super.initRequest()
        this.navigateToRoot()
    }

    override fun initView() {
        binding.includedToolbar.titleText.text = getString(R.string.str_folder_list)
        binding.includedToolbar.subtitleText.text = getString(R.string.creation_time)
        binding.includedToolbar.backButton.setOnClickListener { onBackClick(it) }
        this.setupRecyclerView(this, binding.recyclerView)
        binding.timeText.setOnClickListener { onAddFolderClick(it) }
        this.isRoot = FileExtItemDbUtil.isRootFolder(curFolderName)
        FileExtItemDbUtil.isRootFolder(currentFolderPath)
        if (!isRoot) {
            binding.nameText.setOnClickListener { onMoveButtonClick(it) }
            binding.nameText.isEnabled = true
        } else {
            binding.nameText.isEnabled = false
        }
        val string = getString(R.string.format_move)
        // The format string receives the item count, for example 3 when three items were passed
        // in.
        val format = String.format(string, itemsToMove.size)
        binding.nameText.text = format
        binding.includedToolbar.bottomLayout.setOnClickListener { onNavigateUpClick(it) }
    }

    /**
     * Back from a subfolder returns to the root, not to a parent, because navigateUp always jumps
     * to the root. Back at the root closes the screen.
     */
    override fun onBackPressed() {
        if (FileExtItemDbUtil.isRootFolder(currentFolderPath)) {
            super.onBackPressed()
        } else {
            this.navigateUp()
        }
    }

    override fun onFileClick(item: FileExtItem) {
        // The shown folder name comes from the item's file path. The root item made by
        // createRootFolder goes through the same path.
        val folderName = FileExtItemDbUtil.getDbFolderName(File(item.filePath))
        currentFolderPath = folderName
        binding.includedToolbar.titleText.text = folderName
        // The list loads asynchronously, so the toolbar and button changes below are applied
        // before the items arrive. Folders are listed before files. contentLayout is shown only
        // when the result is empty.
        lifecycleScope.launch {
            val sortStyle = AppPreferences.getInstance().enFileSortStyle
            val entity = folderLoader.sortFiles(sortStyle, currentFolderPath)
            val items = ArrayList<FileExtItem>()
            items.addAll(entity.folderList)
            items.addAll(entity.fileList)
            adapter?.apply {
                setItems(items)
                if (CollectionUtils.isEmpty(items)) {
                    binding.contentLayout.visibility = View.VISIBLE
                } else {
                    binding.contentLayout.visibility = View.GONE
                }
            }
        }
        // At the root the up bar is hidden and the add-folder entry and divider are shown. In a
        // subfolder this is reversed and the title shows the folder name.
        if (FileExtItemDbUtil.isRootFolder(currentFolderPath)) {
            binding.includedToolbar.titleText.text = getString(R.string.str_folder_list)
            binding.includedToolbar.bottomLayout.visibility = View.INVISIBLE
            binding.timeText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.includedToolbar.bottomLayout.visibility = View.VISIBLE
            binding.timeText.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.includedToolbar.titleText.text = currentFolderPath
        }
        // A move into the source folder is blocked. Otherwise the button is enabled and its
        // listener is replaced with onConfirmMoveClick.
        if (FileExtItemDbUtil.isSameDbFolderName(curFolderName, currentFolderPath)) {
            binding.nameText.isEnabled = false
        } else {
            binding.nameText.isEnabled = true
            binding.nameText.setOnClickListener { onConfirmMoveClick(it) }
        }
    }

    /**
     * Both outcomes broadcast the move and close the screen. Only the result code and the toast
     * differ, and a failure also stores the folder name from the callback.
     */
    override fun onMoveResult(folderName: String?, path: String?, success: Boolean) {
        Logger.logWtf(TAG, "onFileBatchMoveResult " + success)
        if (success) {
            HdToastManager.showResult(true)
            sendMoveToOtherFolder()
            setResult(RESULT_OK)
        } else {
            curFolderName = folderName
            sendMoveToOtherFolder()
            HdToastManager.showResult(false)
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /**
     * If the folder already exists, it is still registered in the database and the root is
     * reloaded. Otherwise it is created first. If mkdirs fails, only an error toast is shown and
     * nothing is registered.
     */
    override fun onFolderOperated(operate: RenameFolderDialog2.FolderOperate?, oldFile: File, newFile: File) {
        if (newFile.exists()) {
            FileExtItemDbUtil.addDbFolder(newFile)
            HdToastManager.showErrorMessage(getString(R.string.str_folder_exists2))
            navigateToRoot()
        } else {
            val mkdirs = newFile.mkdirs()
            if (mkdirs) {
                FileExtItemDbUtil.addDbFolder(newFile)
                HdToastManager.showErrorMessage(getString(R.string.str_folder_exists2))
                navigateToRoot()
            } else {
                HdToastManager.showErrorMessage(getString(R.string.str_ignore_folder_fail))
            }
        }
    }

    /**
     * The field is set before the assignment below. Inside run, a bare adapter means the
     * RecyclerView property, hence the this@ qualifier.
     */
    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        adapter = FileListAdapter2(context, this)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val divider = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider_phone_bg)
            drawable?.let { divider.setDrawable(drawable) }
            addItemDecoration(divider)
            adapter = this@SelectFolderActivity.adapter
        }
    }


    private fun navigateUp() {
        if (!FileExtItemDbUtil.isRootFolder(currentFolderPath)) {
            currentFolderPath = null
            navigateToRoot()
        }
    }

    /**
     * Builds a fresh root item and sends it through onFileClick, so the root listing and its
     * controls follow the same path as any folder tap.
     */
    private fun navigateToRoot() {
        val rootFolder = FileExtItem.createRootFolder()
        onFileClick(rootFolder)
    }

    /**
     * moveFiles reports back through onMoveResult, which ends the activity. The tracking label
     * depends on whether the items started in the root.
     */
    private fun confirmMove() {
        folderOperator.moveFiles(itemsToMove, currentFolderPath, curFolderName)
        if (isRoot) {
            trackHdEventButtonClick(this, R.string.str_topbar_backButton, R.string.str_complete)
        } else {
            trackHdEventButtonClick(this, R.string.iv_icon, R.string.str_complete)
        }
    }

    /**
     * mAddFolderDialog must be assigned before this runs, or the lateinit read throws. New folders
     * are created under the default storage folder.
     */
    private fun showAddFolderDialog() {
        trackHdEventButtonClick(this, R.string.str_topbar_backButton, R.string.tv_userSpeaker)
        val dialog = mAddFolderDialog
        val parentFile: File = StoragePaths.getDefaultFolder(this)
        dialog.configure(this, parentFile, RenameFolderDialog2.FolderOperate.ADD_FOLDER)
    }

    /************************************ Click ************************************/

    private fun onBackClick(v: View) {
        if (FileExtItemDbUtil.isRootFolder(currentFolderPath)) {
            trackHdEventButtonClick(this, R.string.iv_icon, R.string.str_return)
        } else {
            trackHdEventButtonClick(this, R.string.str_topbar_backButton, R.string.str_return)
        }
        // Calls the superclass directly, so the toolbar back button closes the screen even from a
        // subfolder, unlike the system back handled above.
        super.onBackPressed()
    }

    private fun onMoveButtonClick(v: View) {
        confirmMove()
    }

    private fun onNavigateUpClick(v: View) {
        // Routes through the overridden onBackPressed, so the up bar returns to the root listing.
        onBackPressed()
    }

    private fun onAddFolderClick(v: View) {
        showAddFolderDialog()
    }

    private fun onConfirmMoveClick(v: View) {
        confirmMove()
    }
}
