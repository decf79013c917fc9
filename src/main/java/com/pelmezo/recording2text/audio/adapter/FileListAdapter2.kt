/*
 * Shows FileExtItem entries in a RecyclerView, with one row layout for items flagged as database
 * folders and another for plain files. setItems replaces the backing list and refreshes every row.
 * getItemViewType picks the type for each position, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder sends the row to the file or folder binder. File rows read their
 * details from the file on disk and cache the audio length on the item, while folder rows pass
 * taps to the listener given at construction.
 */
package com.pelmezo.recording2text.audio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.FourTextItemBinding
import com.pelmezo.recording2text.databinding.TwoTextItemBinding
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.formatFileOrDirSize
import com.pelmezo.recording2text.util.file.getDurationMillis
import java.io.File

class FileListAdapter2(
    private val mContext: Context,
    private val mCallback: OnFileClickListener
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; the
     * casts in onBindViewHolder hold only while all three agree on these values.
     */
    private var fileViewType = 0
    private val folderViewType = 1
    private val fileItems = mutableListOf<FileExtItem>()

    fun setItems(list: List<FileExtItem>?) {
        fileItems.clear()
        // The !! below relies on this check ruling out a null list; a null or empty list leaves
        // the adapter with no rows.
        if (!CollectionUtils.isEmpty(list)) {
            fileItems.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fileItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end falls back to the folder type instead of throwing.
        if (position >= fileItems.size) {
            return folderViewType
        }
        val bean = fileItems[position]
        return if (bean.isDbFolder) folderViewType else fileViewType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == folderViewType) {
            val folderHolder = holder as FolderViewHolder
            bindFolderItem(folderHolder, position)
        } else if (viewType == fileViewType) {
            val fileHolder = holder as FileViewHolder
            bindFileItem(fileHolder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any type other than the file code, including the folder code, gets the two-text layout.
        return if (viewType == fileViewType) {
            val binding = FourTextItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            FileViewHolder(binding)
        } else {
            val binding = TwoTextItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            FolderViewHolder(binding)
        }
    }

    private fun bindFileItem(holder: FileViewHolder, position: Int) {
        val item = fileItems[position]
        val filePath = item.filePath
        val file = File(filePath)
        holder.itemBinding.hintText.text = file.name
        val time = file.lastModified()
        val dateTime = TimeFormatter.formatShortDateTime(time)
        holder.itemBinding.titleText.text = dateTime

        if (file.exists()) {
            // A negative length marks a duration not yet read; it is read from the file once and
            // stored on the item, so later rebinds skip that read.
            if (item.audioLength < 0) {
                val totalTime = file.getDurationMillis()
                item.audioLength = totalTime
            }
            holder.itemBinding.subtitleText.text = TimeFormatter.formatDurationSeconds(item.audioLength)
            holder.itemBinding.subtitleText.visibility = View.VISIBLE
        } else {
            // A missing file gets length 0, and since only negative values trigger a read, the
            // duration is not read again for this item.
            item.audioLength = 0
            holder.itemBinding.subtitleText.visibility = View.GONE
        }

        val fileSizeString = file.formatFileOrDirSize()
        holder.itemBinding.valueText.text = fileSizeString
    }

    private fun bindFolderItem(holder: FolderViewHolder, position: Int) {
        val item = fileItems[position]
        val filePath = item.filePath
        val file = File(filePath)
        val dateTime = TimeFormatter.formatShortDateTime(file.lastModified())
        holder.itemBinding.titleText.text = dateTime
        holder.itemBinding.subtitleText.text = file.name

        // Only folder rows forward taps; the item is captured when the row is bound, so the
        // callback gets the entry bound to this row.
        holder.itemBinding.root.setOnClickListener {
            mCallback.onFileClick(item)
        }
    }

    interface OnFileClickListener {
        fun onFileClick(fileItem: FileExtItem)
    }

    class FileViewHolder(val itemBinding: FourTextItemBinding) : ViewHolder(itemBinding.root)

    class FolderViewHolder(val itemBinding: TwoTextItemBinding) : ViewHolder(itemBinding.root)
}
