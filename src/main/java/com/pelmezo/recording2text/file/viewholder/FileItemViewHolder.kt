/*
 * Wraps one row binding and hands all binding to a helper chosen once in init by view type. A full
 * bind resets views, binds the item, then applies the keyword, in that order, so bindItem can show
 * again views that resetViews hid.
 */
package com.pelmezo.recording2text.file.viewholder

import com.pelmezo.recording2text.databinding.PlayerControlBinding2
import com.pelmezo.recording2text.data.items.FileExtItem
import androidx.recyclerview.widget.RecyclerView

class FileItemViewHolder(
    val binding: PlayerControlBinding2,
    viewType: Int
) : RecyclerView.ViewHolder(binding.rootLayout) {
    private lateinit var absFileViewHolder: AbsFileViewHolder

    init {
        // Only view types 1 and 2 set the lateinit helper; with any other value the first bind
        // throws.
        when (viewType) {
            1 -> {
                absFileViewHolder = FolderItemHolder(binding)
            }

            2 -> {
                absFileViewHolder = FileSelectHolder(binding)
            }
        }

    }

    fun bind(fileExtItem: FileExtItem, keyword: String?) {
        absFileViewHolder.resetViews()
        absFileViewHolder.bindItem(fileExtItem)
        absFileViewHolder.bindKeyword(fileExtItem, keyword)
    }

    fun <T> bindPayload(fileExtItem: FileExtItem, payload: T) {
        absFileViewHolder.bindPayload(fileExtItem, payload)
    }

}
