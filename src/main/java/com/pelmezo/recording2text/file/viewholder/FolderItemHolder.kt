/*
 * Binds folder rows for FileItemViewHolder. Database folders get a fixed cover and hidden detail
 * texts; other folders show their file details through bindFileInfo.
 */
package com.pelmezo.recording2text.file.viewholder

import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.PlayerControlBinding2
import com.pelmezo.recording2text.data.items.FileExtItem

class FolderItemHolder(itemFileSearchBinding: PlayerControlBinding2) : AbsFileViewHolder(itemFileSearchBinding) {
    override fun resetViews() {
        binding.playIcon.visibility = View.GONE
        binding.albumText.visibility = View.GONE
    }

    override fun bindItem(fileExtItem: FileExtItem) {
        // totalTimeText and lyricsText use INVISIBLE, which keeps their space, while
        // currentTimeText is removed with GONE.
        if (fileExtItem.isDbFolder) {
            binding.coverImage.setImageResource(R.drawable.aishu_sn)
            binding.currentTimeText.visibility = View.GONE
            binding.totalTimeText.visibility = View.INVISIBLE
            binding.lyricsText.visibility = View.INVISIBLE
        } else {
            binding.currentTimeText.visibility = View.VISIBLE
            binding.totalTimeText.visibility = View.VISIBLE
            binding.lyricsText.visibility = View.VISIBLE

            bindFileInfo(fileExtItem)
        }
        bindCommonViews(fileExtItem)
    }

    override fun <T> bindPayload(fileExtItem: FileExtItem, payload: T) {
        // Only a String payload is used, and any other type is ignored. For database folders the
        // text is set, but it stays hidden, because bindItem made the view GONE.
        if (payload is String) {
            binding.currentTimeText.text = payload
        }
    }

}
