/*
 * Binds a selectable file row for FileItemViewHolder. The play icon's selected state mirrors the
 * item, and albumText serves as an order badge for selected items unless hideSortView is set.
 */
package com.pelmezo.recording2text.file.viewholder

import android.view.View
import com.pelmezo.recording2text.databinding.PlayerControlBinding2
import com.pelmezo.recording2text.data.items.FileExtItem

class FileSelectHolder(itemFileSearchBinding: PlayerControlBinding2) : AbsFileViewHolder(itemFileSearchBinding) {
    override fun resetViews() {
        binding.currentTimeText.visibility = View.GONE
    }

    override fun bindItem(fileExtItem: FileExtItem) {
        binding.albumText.visibility = View.INVISIBLE
        binding.playIcon.isSelected = fileExtItem.isSelected
        // Visibility follows selection and hideSortView, but the number itself is set only by bindPayload.
        if (fileExtItem.isSelected && !fileExtItem.hideSortView) {
            binding.albumText.visibility = View.VISIBLE
        } else {
            binding.albumText.visibility = View.INVISIBLE
        }

        bindFileInfo(fileExtItem)
        bindCommonViews(fileExtItem)
    }

    /**
     * Acts only on a positive Int payload for a selected item. Other types, zero, negatives or an
     * unselected item leave albumText as bindItem set it. Example: payload 3 on a selected item
     * with hideSortView false gives a visible "3".
     */
    override fun <T> bindPayload(fileExtItem: FileExtItem, payload: T) {
        if (payload is Int) {
            if (payload > 0) {
                if (fileExtItem.isSelected) {
                    binding.albumText.text = payload.toString()
                    if (fileExtItem.hideSortView) {
                        binding.albumText.visibility = View.INVISIBLE
                    } else {
                        binding.albumText.visibility = View.VISIBLE
                    }
                }
            }

        }
    }
}
