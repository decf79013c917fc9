/*
 * Drives the history file list. Each FileExtItem gets a row built from ToolbarBinding through
 * FileViewHolder, and one footer row always follows the files. setFileList replaces the rows, and
 * setSelectedFile chooses which row markCurrent highlights. The float menu is attached only if
 * fileActionListener is set when a row binds. The button and seek-bar handlers read the listener
 * fields at the moment they fire. Row taps and sharing are refused with a toast for items that
 * stateHelper reports as completed.
 */
package com.pelmezo.recording2text.adapter.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.ContainerBinding
import com.pelmezo.recording2text.databinding.ToolbarBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.main.util.FileExtItemConverter
import com.pelmezo.recording2text.callback2.FileExtItemListener
import com.pelmezo.recording2text.file.viewholder.FileViewHolder
import com.pelmezo.recording2text.file.viewholder.FooterViewHolder
import com.pelmezo.recording2text.filemenu.FileMenuBuilder
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.view.toast.HdToastManager

class HistoryFileAdapter(
    _context: Context,
    private val mFileAdapterFloatMenuHelper: FileMenuBuilder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Wraps the constructor context, so reading context always yields that same object.
     */
    private val contextLazy = lazy { _context }
    private val TAG = "HistoryFileAdapter"

    private val context: Context
        get() = contextLazy.value

    /**
     * Assigned in init, so it is never read uninitialised. The adapter owns this list, and
     * setFileList copies callers' items into it.
     */
    private lateinit var fileItems: MutableList<FileExtItem>
    private val stateHelper = FileExtItemConverter()
    /**
     * The item that markCurrent highlights during binding; null highlights none.
     */
    private var selectedItem: FileExtItem? = null
    private var fileActionListener: FileExtItemListener? = null
    private var itemClickListener: ItemClickListener? = null

    init {
        fileItems = mutableListOf()
    }


    fun setFileActionListener(listener: FileExtItemListener?) {
        this.fileActionListener = listener
    }

    /**
     * The item is kept only when noAction is true, and false clears the highlight. Every row
     * rebinds either way.
     */
    fun setSelectedFile(fileItem: FileExtItem, noAction: Boolean) {
        selectedItem = if (noAction) fileItem else null
        notifyDataSetChanged()
    }

    fun interface ItemClickListener {
        fun onItemClick(fileItem: FileExtItem, index: Int)
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.itemClickListener = listener
    }

    fun setFileList(list: List<FileExtItem>) {
        fileItems.clear()
        // A list that CollectionUtils reports as empty leaves the rows cleared, so only the footer
        // shows.
        if (!CollectionUtils.isEmpty(list)) {
            fileItems.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra slot is reserved for the footer, so an empty list still yields a count of 1.
        return fileItems.size + 1
    }


    override fun getItemViewType(position: Int): Int {
        // The last position is the footer. With 5 files the count is 6, position 5 gets type 0,
        // and positions 0 to 4 get type 1.
        return if (position + 1 == itemCount) {
            0 // Last item is the footer
        } else {
            1 // Other items are file items
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding = ToolbarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FileViewHolder(context, binding, stateHelper)
        } else {
            val binding = ContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FooterViewHolder(binding)
        }
    }

    /**
     * Returns true when stateHelper reports the item completed, and callers treat that as refusing
     * the action. The toast, built from noun followed by the string resource, shows only when
     * blockDeleteComplete is true. Every call here passes an empty noun and true.
     */
    private fun rejectIfBusy(item: FileExtItem, noun: String, blockDeleteComplete: Boolean): Boolean {
        // 条目状态不允许操作时，按需弹出提示并返回 true
        if (stateHelper.isCompleted(item)) {
            if (blockDeleteComplete) {
                val msg = "${noun}${context.getString(R.string.no_dealing_file_tip_msg)}"
                HdToastManager.showErrorMessage(msg)
            }
            return true
        }
        return false
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileViewHolder) {
            bindHistoryItem(holder, position)
        } else {
            // The footer shows only once the list holds 30 or more files, so with 29 files it is
            // hidden.
            if (fileItems.size >= 30) {
                holder as FooterViewHolder
                holder.updateVisibility(View.VISIBLE)
            } else {
                holder as FooterViewHolder
                holder.updateVisibility(View.GONE)
            }
        }
    }

    fun bindHistoryItem(holder: FileViewHolder, position: Int) {
        // Guards against the footer position or a list that shrank before this row was bound.
        if (position >= fileItems.size) {
            return
        }
        val item = fileItems[position]
        // 绑定数据
        holder.bind(item, "");
        // 设置PopMenu事件
        fileActionListener?.let {
            // The last bindMenu argument is true when listFolders returns null or an empty list.
            val push2Folders = FileExtItemDbUtil.listFolders(null)
            mFileAdapterFloatMenuHelper.bindMenu(holder, item, it,
                push2Folders == null || push2Folders.isEmpty()
            )
        }
        // 设置选中状态
        holder.markCurrent(selectedItem, item)

        // 设置Item点击事件
        holder.itemView.setOnClickListener {

            // Completed items show the toast and never reach itemClickListener.
            if (rejectIfBusy(item, "", true)) {
                return@setOnClickListener
            }

            itemClickListener?.onItemClick(item, position)
        }

        holder.binding.iconView.setOnClickListener {
            // A non-positive audioLength shows the is_recording_file toast and skips the
            // deal-state update, the tracking event and onItemMove.
            if (item.audioLength <= 0) {
                HdToastManager.showToastRes(R.string.is_recording_file)
                return@setOnClickListener
            }

            Logger.logVerbose(TAG, "btnPlayer.click")

            // setFileDealState(false) returns the state that update() then persists, before the
            // event is tracked and the listener is notified.
            val dealState = item.setFileDealState(false)
            dealState.update()

            context.trackTask(R.string.event_saf_item_assistant_click)

            fileActionListener?.onItemMove(item, position)

        }

        // 文件状态按钮
        holder.binding.menuButton.setOnClickListener {
            // 如果没有回调 直接返回
            val fileListener = fileActionListener ?: return@setOnClickListener

            // State 0 routes to rename, and any other value goes to the more-actions callback.
            val state = stateHelper.parseRecordState(item.state)
            // 按状态分别回调
            if (state == 0) {
                fileListener.onItemRename(item, position)
            } else {
                fileListener.onItemMore(item, position)
            }
        }

        // 共享操作
        holder.binding.backButton.setOnClickListener {
            // Completed items are rejected first, with a toast, before the record state is checked
            // below.
            if (rejectIfBusy(item, "", true)) return@setOnClickListener

            fileActionListener?.let { listener ->
                // 状态为 0 时只显示提示，否则执行共享
                if (stateHelper.parseRecordState(item.state) == 0) {
                    HdToastManager.showErrorMessage(context.getString(R.string.audio_no_share))
                } else {
                    listener.onItemShare(item, position)
                }
            }
        }

        // 拖动条进度条
        holder.binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Passes the user's seek progress as the second argument of onItemClick, where
                    // the other callbacks pass the row position. Progress changes made in code are
                    // ignored.
                    fileActionListener?.onItemClick(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

    }

}
