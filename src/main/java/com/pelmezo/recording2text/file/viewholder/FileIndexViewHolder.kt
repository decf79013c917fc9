/*
 * Shows a numbered row with a file's name in a RecyclerView list. bind fills the whole row, while
 * bindIndex changes only the number, so renumbering leaves the title alone.
 */
package com.pelmezo.recording2text.file.viewholder

import com.pelmezo.recording2text.databinding.ItemTitleBinding
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.util.touch.setVisibleOrGone
import androidx.recyclerview.widget.RecyclerView
import java.io.File

class FileIndexViewHolder(
    val binding: ItemTitleBinding
): RecyclerView.ViewHolder(binding.root)  {

    fun bind(fileExtItem: FileExtItem, index: Int) {
        // An empty filePath gives an empty file name as the title.
        val filepath = fileExtItem.filePath
        val file = File(filepath)

        binding.numberTv.text = index.toString()
        binding.titleText.text = file.name
        binding.numberTv.setVisibleOrGone(!fileExtItem.hideSortView)
    }

    fun bindIndex(index: Int) {
        binding.numberTv.text = index.toString()
    }

}
