/*
 * Shows a mixed list of folder rows and file rows in a RecyclerView and turns taps on each row
 * into permission checks, toasts, database state updates or calls on a FileExtItemListener.
 * Callers fill the list with setItems or setFoldersAndFiles. getItemViewType then uses isDbFolder
 * to choose the holder, and onBindViewHolder hands each row to bindFileItem or bindFolderItem. A
 * FileExtItemConverter decides whether a row is busy, and the same instance is shared with every
 * FileViewHolder. When storage permission is missing, a PermissionReqBean is posted to
 * permissionRequest for an observer to act on, and nothing else happens on that tap.
 */
package com.pelmezo.recording2text.adapter.language

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.ui.PermissionReqBean
import com.pelmezo.recording2text.databinding.ControlPanelBinding3
import com.pelmezo.recording2text.databinding.ToolbarBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.callback2.FileExtItemListener
import com.pelmezo.recording2text.file.viewholder.FileViewHolder
import com.pelmezo.recording2text.file.viewholder.FolderViewHolder
import com.pelmezo.recording2text.filemenu.FileMenuBuilder
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.permission.PermissionUtil
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.main.util.FileExtItemConverter
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.isMissingOrEmpty
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File

class FileListAdapter(
    _context: Context,
    private val mFileAdapterFloatMenuHelper: FileMenuBuilder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var keyword: String? = null
    private var listener: FileExtItemListener? = null
    private var highlightedItem: FileExtItem? = null
    /**
     * The cast runs on first use, not at construction, so a non-Activity context only fails with
     * ClassCastException when the first toast string, file holder or screen launch needs it.
     */
    private val activity by lazy { _context as Activity }
    private val items = ArrayList<FileExtItem>()
    /**
     * Uses setValue rather than postValue, which is fine only because it is set from click
     * handlers on the main thread.
     */
    val permissionRequest = MutableLiveData<PermissionReqBean>()
    private val fileStatusHelper = FileExtItemConverter()

    private fun isFileMissing(item: FileExtItem) =
        File(item.filePath).isMissingOrEmpty()

    /**
     * Looks up the files stored under this folder by the folder's last path segment. It stops at
     * the first child that checkBusy flags, so at most one toast is shown per tap.
     */
    private fun hasSubTasks(item: FileExtItem): Boolean {
        val list = FileExtItemDbUtil.listFiles(File(item.filePath).name, null)
        if (!CollectionUtils.isEmpty(list)) {
            for (subItem in list) {
                if (checkBusy(subItem, activity.getString(R.string.sub_task))) {
                    return true
                }
            }
        }
        return false
    }

    private fun checkBusy(item: FileExtItem, task: String) =
        checkBusyWithToast(item, task, true)

    /**
     * An item counts as busy exactly when isCompleted returns true. The error text is the task
     * label followed by a fixed suffix, so an empty task gives the suffix alone.
     */
    private fun checkBusyWithToast(item: FileExtItem, task: String, withToast: Boolean) =
        if (fileStatusHelper.isCompleted(item)) {
            if (withToast) {
                HdToastManager.showErrorMessage(
                    task + activity.getString(R.string.no_trans_during_playing)
                )
            }
            true
        } else {
            false
        }

    /**
     * The listeners capture fileItem and i at bind time. This relies on every list change calling
     * notifyDataSetChanged, which rebinds the rows so stale positions are replaced.
     */
    private fun bindFileItem(holder: FileViewHolder, i: Int) {
        val fileItem = items[i]
        holder.bind(fileItem, keyword)
        listener?.let {
            // The last argument tells the menu builder whether the database has no folders at all,
            // for example so a move target can be hidden.
            mFileAdapterFloatMenuHelper.bindMenu(
                holder, fileItem, it,
                FileExtItemDbUtil.listFolders(null)
                    .isNullOrEmpty()
            )
        }
        holder.markCurrent(highlightedItem, fileItem)
        holder.itemView.setOnClickListener {
            if (checkBusy(fileItem, "")) return@setOnClickListener
            openFile(fileItem)
        }
        holder.binding.iconView.setOnClickListener {
            if (!PermissionUtil.hasNecessaryPermissions(
                    PermissionCheckModel.storagePermissions
                )
            ) {
                permissionRequest.setValue(
                    PermissionReqBean(
                        PermissionCheckModel.storagePermissions
                    )
                )
            } else if (isFileMissing(fileItem)) {
                HdToastManager.showToastRes(R.string.file_not_exist)
            } else {
                // The deal flag is cleared and saved before the listener is told to move, so the
                // stored state is already reset when the move starts.
                fileItem.setFileDealState(false).update()
                AppContext.getContext().trackTask(R.string.move_file)
                listener?.onItemMove(fileItem, i)
            }
        }
        holder.binding.menuButton.setVisibility(View.VISIBLE)
        holder.binding.menuButton.setOnClickListener {
            if (listener == null) return@setOnClickListener
            // A missing file wins over the status check. Otherwise rename is offered only when
            // isCompleted is true, and the full menu is offered in every other case.
            if (isFileMissing(fileItem)) {
                HdToastManager.showToastRes(R.string.file_not_exist)
            } else if (fileStatusHelper.isCompleted(fileItem)) {
                listener?.onItemRename(fileItem, i)
            } else {
                listener?.onItemMore(fileItem, i)
            }
        }
        holder.binding.backButton.setVisibility(View.VISIBLE)
        holder.binding.backButton.setOnClickListener {
            // checkBusy already returns early for items where isCompleted is true, and it shows
            // its own toast.
            if (checkBusy(fileItem, "")) return@setOnClickListener
            if (isFileMissing(fileItem)) {
                HdToastManager.showToastRes(R.string.file_not_exist)
                return@setOnClickListener
            }
            if (listener != null) {
                if (fileStatusHelper.isCompleted(fileItem)) {
                    HdToastManager.showErrorMessage(activity.getString(R.string.task_in_progress))
                } else {
                    listener?.onItemShare(fileItem, i)
                }
            }
        }
        holder.binding.progressBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // only react to seeks made by the user
                if (b) {
                    listener?.onItemClick(fileItem, i)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Folder rows have two tap targets. containerLayout is blocked while any child file is busy,
     * but the whole-row tap is never blocked.
     */
    private fun bindFolderItem(holder: FolderViewHolder, i: Int) {
        val item = items[i]
        holder.bindFolder(item, keyword)
        holder.binding.containerLayout.setOnClickListener {
            if (hasSubTasks(item)) return@setOnClickListener
            listener?.onItemFavorite(item, i)
        }
        listener?.let {
            mFileAdapterFloatMenuHelper.bindMenu(
                holder, item, it,
                FileExtItemDbUtil.listFolders(null)
                    .isNullOrEmpty()
            )
        }
        holder.itemView.setOnClickListener {
            // The highlight flag is saved to the database before onItemTranscribe, so the folder
            // no longer shows as highlighted the next time it is loaded.
            setFileHighLightState(item, false).update()
            listener?.onItemTranscribe(item, i)
        }
        holder.binding.containerLayout.visibility = View.VISIBLE
        holder.updateSelection(highlightedItem, item)
    }

    /**
     * Removal matches by equals and removes only the first equal element. The whole list is then
     * rebound, not just the removed row.
     */
    fun removeItem(item: FileExtItem) {
        items.remove(item)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own backing list, not a copy, so later changes to the adapter show
     * through it.
     */
    fun getItems(): List<FileExtItem> = items

    fun setHighlightedItem(fileItem: FileExtItem, highlight: Boolean) {
        // Only one item can be highlighted. Passing false clears any highlight, even one held by a
        // different item.
        highlightedItem = if (highlight) fileItem else null
        notifyDataSetChanged()
    }

    fun openFile(fileItem: FileExtItem) {
        if (!PermissionUtil.hasNecessaryPermissions(PermissionCheckModel.storagePermissions)) {
            permissionRequest.setValue(
                PermissionReqBean(
                    PermissionCheckModel.storagePermissions
                )
            )
        } else {
            val path = fileItem.filePath
            if (File(path).isMissingOrEmpty()) {
                HdToastManager.showToastRes(R.string.file_not_exist)
            } else if (fileItem.audioLength <= 0) {
                HdToastManager.showToastRes(R.string.file_can_not_decode)
            } else {
                // move finished results to their "read" state before opening
                when (fileStatusHelper.parseRecordState(fileItem.state)) {
                    1 -> {
                        fileItem.setState("2").update()
                    }

                    11 -> {
                        fileItem.setState("12").update()
                    }

                    33 -> {
                        fileItem.setState("2").update()
                    }
                }
                // The listener is called and isPlaying is cleared before the review screen opens,
                // so rows already show as stopped when the user returns.
                listener?.onItemDelete(fileItem)
                fileItem.isPlaying = false
                notifyDataSetChanged()
                ActivityNavigator.openAudioReviewFromPath(
                    activity,
                    path,
                    fileItem,
                    false,
                    EnPage.FILE_FRAGMENT_PAGE
                )
            }
        }
    }

    fun setListener(listener: FileExtItemListener?) {
        this.listener = listener
    }

    /**
     * The item is found with equals and replaced in place. If it is not found, nothing is added
     * but the list is still rebound.
     */
    fun updateItem(item: FileExtItem) {
        val indexOf = items.indexOf(item)
        if (indexOf >= 0) {
            items.set(indexOf, item)
        }
        notifyDataSetChanged()
    }

    fun setItems(list: List<FileExtItem>, keyword: String?) {
        this.keyword = keyword
        items.clear()
        // An empty list clears the rows, and the keyword is still stored and passed to every
        // holder's bind.
        if (!CollectionUtils.isEmpty(list)) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setFoldersAndFiles(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        keyword: String?,
    ) {
        this.keyword = keyword
        items.clear()
        // Folders are added before files, so folder rows always come first in this layout.
        items.addAll(folderList)
        items.addAll(fileList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    @ViewType
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.isDbFolder) ViewType.folderViewType else ViewType.fileViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Guards against a bind request for a position past the end after the list has shrunk.
        if (i >= items.size) return
        if (getItemViewType(i) == ViewType.fileViewType) {
            bindFileItem(holder as FileViewHolder, i)
        } else {
            bindFolderItem(holder as FolderViewHolder, i)
        }
    }

    /**
     * Here i is the view type from getItemViewType, not a position. Any value other than the
     * folder type produces a file holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder =
        if (i == ViewType.folderViewType) {
            FolderViewHolder(
                ControlPanelBinding3.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            FileViewHolder(
                activity,
                ToolbarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                fileStatusHelper
            )
        }

    /**
     * Type codes are 0 for files and 1 for folders. The private setters keep code outside this
     * class from changing them.
     */
    private annotation class ViewType {
        companion object ViewTypes {
            var fileViewType = 0
                private set
            var folderViewType = 1
                private set
        }
    }
}
