/*
 * Shows a list of folder rows and audio-file rows and keeps per-item selection and playback
 * display in step with the FileExtItem objects it holds. updateItems replaces the whole list,
 * getItemViewType picks a row layout from isDbFolder, onCreateViewHolder inflates it and
 * onBindViewHolder fills it. Selection state lives on each FileExtItem, so it survives rebinding
 * and recycling, and the selection getters read it back from the items. Seek, play and selection
 * events go out through FileListCallback, and the adapter itself only draws state.
 */
package com.pelmezo.recording2text.audio.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.AudioPlayerBinding
import com.pelmezo.recording2text.databinding.RecordItemBinding4
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import java.io.File

class FileListAdapter(private val callback: FileListCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 数据列表
     */
    private val items: MutableList<FileExtItem> = ArrayList()
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; any code other than fileViewType inflates a folder row.
     */
    private val folderViewType = 1
    private val fileViewType = 0
    /**
     * Either argument may be null and then adds nothing; passing both null empties the list. A
     * full notifyDataSetChanged rebinds every row, since no diff is computed.
     */
    fun updateItems(folderList: List<FileExtItem>?, fileList: List<FileExtItem>?) {
        items.clear()
        folderList?.let { items.addAll(it) }
        fileList?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    class FolderViewHolder(val binding: RecordItemBinding4) :
        RecyclerView.ViewHolder(binding.root)

    class FileViewHolder(val binding: AudioPlayerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == fileViewType) {
            val binding = AudioPlayerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FileViewHolder(binding)
        } else {
            val binding = RecordItemBinding4.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FolderViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against a bind request for a position past the end of the current list, so
        // nothing is bound.
        if (position >= items.size) return
        val viewType = getItemViewType(position)
        when (viewType) {
            folderViewType -> {
                // The casts hold because onCreateViewHolder builds the holder class that matches
                // the same view-type code.
                bindFolderViewHolder(holder as FolderViewHolder, position)
            }

            fileViewType -> {
                bindFileViewHolder(holder as FileViewHolder, position)
            }
        }
    }

    private fun bindFileViewHolder(holder: FileViewHolder, position: Int) {
        val item = items[position]
        val file = File(item.filePath)
        // Runs before audioLength and curPos are read below, so any values it writes into the item
        // are the ones shown.
        FileInfoRefresher.refreshFileInfo(item)
        holder.binding.tvTitle.text = file.name

        val context = holder.itemView.context

        if (item.isSelected) {
            holder.binding.ivCover.setImageResource(R.drawable.record_local_list_selected_v3)
        } else {
            holder.binding.ivCover.setImageResource(R.drawable.record_local_list_unselected_v3)
        }

        // The date line comes from the file's last-modified time on disk, not from the item.
        val currentTimeStr = TimeFormatter.formatShortDateTimeDash(file.lastModified())
        holder.binding.tvCurrentTime.text = currentTimeStr

        val totalTimeStr = TimeFormatter.formatDurationSeconds(item.audioLength)
        holder.binding.tvTotalTime.text = totalTimeStr

        holder.binding.tvTotalTime.visibility = View.VISIBLE

        val speed = file.formatFileOrDirSize()
        holder.binding.tvSpeed.text = speed

        // Playback position as a percentage of the length, e.g. curPos 30 and audioLength 120 give
        // 30 * 100f / 120 = 25.0, so the bar shows 25.
        val progress = item.curPos * 100f / item.audioLength
        holder.binding.seekBar.progress = progress.toInt()

        val duration = TimeFormatter.formatDurationSeconds(item.curPos)
        holder.binding.tvDuration.text = duration

        // The status text repeats the formatted total length, the same string set on tvTotalTime.
        holder.binding.tvStatus.text = totalTimeStr

        // Both branches set every colour, icon and visibility, because recycled holders keep
        // whatever a previous item left on them.
        if (item.isPlaying) {
            holder.binding.ivPlay.setImageResource(R.drawable.ic_pause)
            holder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.pelmezo_red))
            holder.binding.tvCurrentTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.pelmezo_red
                )
            )
            holder.binding.tvSpeed.setTextColor(ContextCompat.getColor(context, R.color.pelmezo_red))
            holder.binding.tvTotalTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.pelmezo_red
                )
            )
            holder.binding.containerLayout.visibility = View.VISIBLE
            holder.binding.progressLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.audio_list_playbar_v3
                )
            )
        } else {
            holder.binding.ivPlay.setImageResource(R.drawable.ic_play)
            holder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black_59))
            holder.binding.tvCurrentTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gray_999
                )
            )
            holder.binding.tvSpeed.setTextColor(ContextCompat.getColor(context, R.color.gray_999))
            holder.binding.tvTotalTime.setTextColor(ContextCompat.getColor(context, R.color.gray_999))
            holder.binding.containerLayout.visibility = View.GONE
            holder.binding.progressLayout.setBackgroundColor(Color.WHITE)
        }
        // Listeners are reattached on each bind so they capture this row's item; the fromUser
        // check keeps the programmatic progress set above from turning into a seek.
        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The raw bar value goes out unchanged, on the same percentage scale the bar
                    // is filled with above.
                    callback.seekTo(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        holder.binding.ivPlay.setOnClickListener {
            // The bound position is passed as it stood at bind time.
            callback.onPlayClick(item, position)
        }
        holder.binding.root.setOnClickListener {
            // Tapping anywhere on the row toggles selection, while the play icon has its own click
            // handler.
            toggleFileSelection(holder, item)
        }
    }


    private fun bindFolderViewHolder(holder: FolderViewHolder, position: Int) {
        val item = items[position]
        val file = File(item.filePath)

        val formatShortDateTime = TimeFormatter.formatShortDateTime(file.lastModified())
        holder.binding.title.text = formatShortDateTime

        // The subtitle is the folder name followed by its sub-file count looked up by that name,
        // e.g. "Meeting" with 3 gives "Meeting(3)".
        val subTitle = String.format("%s(%d)", file.name, FileExtItemDbUtil.listSubFileSize(file.name))
        holder.binding.subtitle.text = subTitle

        if (item.isSelected) {
            holder.binding.thumbnail.setImageResource(R.drawable.record_local_list_selected_v3)
        } else {
            holder.binding.thumbnail.setImageResource(R.drawable.record_local_list_unselected_v3)
        }
        holder.binding.root.setOnClickListener {
            toggleFolderSelection(holder, item)
        }
    }

    /**
     * Flips the flag on the item and redraws only this holder's icon instead of rebinding the
     * list. It then reports whether every item, folders and files alike, is now selected.
     */
    private fun toggleFolderSelection(holder: FolderViewHolder, item: FileExtItem) {
        item.isSelected = !item.isSelected //改变数据的选中状态
        if (item.isSelected) {
            holder.binding.thumbnail.setImageResource(R.drawable.record_local_list_selected_v3)
        } else {
            holder.binding.thumbnail.setImageResource(R.drawable.record_local_list_unselected_v3)
        }
        val allSelected = isAllSelected
        callback.onSelectionChanged(allSelected)
    }

    private fun toggleFileSelection(holder: FileViewHolder, item: FileExtItem) {
        item.isSelected = !item.isSelected //改变数据的选中状态
        if (item.isSelected) {
            holder.binding.ivCover.setImageResource(R.drawable.record_local_list_selected_v3)
        } else {
            holder.binding.ivCover.setImageResource(R.drawable.record_local_list_unselected_v3)
        }
        val allSelected = isAllSelected
        callback.onSelectionChanged(allSelected)
    }

    /**
     * Counts folders and files together.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to the file type for out-of-range positions, matching the guard in
        // onBindViewHolder.
        if (position >= items.size) return fileViewType
        val fileItem = items[position]
        return if (fileItem.isDbFolder()) folderViewType else fileViewType
    }

    /**
     * Returns the backing list itself, so later changes made by this adapter show through it.
     */
    fun getItems(): List<FileExtItem> {
        return items
    }

    /**
     * 获取选中的文件
     */
    val selectedItems: List<FileExtItem>
        get() {
            // Keeps list order, so folders come before files.
            val selectedFiles = ArrayList<FileExtItem>()
            for (item in items) {
                if (item.isSelected) {
                    selectedFiles.add(item)
                }
            }
            return selectedFiles
        }

    /**
     * Items are matched by FileExtItem equality; entries not in the list are ignored. The whole
     * list is rebound afterwards.
     */
    fun removeItems(list: List<FileExtItem>) {
        items.removeAll(list)
        notifyDataSetChanged()
    }

    /**
     * 获取选中数量
     *
     * @return 选中数量
     */
    val selectedCount: Int
        get() {
            var count = 0
            for (item in items) {
                if (item.isSelected) count++
            }
            return count
        }

    /**
     * Is false for an empty list, so an empty screen never reports "all selected".
     */
    val isAllSelected: Boolean
        get() {
            if (!items.isEmpty()) {
                return items.all { it.isSelected }
            }
            return false
        }

    /**
     * 是否选中了文件夹
     */
    val hasSelectedFolder: Boolean
        get() {
            for (item in items) {
                if (item.isSelected && item.isDbFolder) return true
            }
            return false
        }

    /**
     * Unlike the row toggles, this does not call onSelectionChanged, so the caller must update its
     * own all-selected state. The same holds for deselectAll.
     */
    fun selectAll() {
        for (item in items) {
            item.isSelected = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        for (item in items) {
            item.isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * Implemented by the owner of the adapter, which does the seeking, playing and selection UI
     * work. Every method is called on a user action in a row.
     */
    interface FileListCallback {
        fun seekTo(item: FileExtItem, progress: Int)
        fun onPlayClick(item: FileExtItem, position: Int)
        fun onSelectionChanged(allSelected: Boolean)
    }
}
