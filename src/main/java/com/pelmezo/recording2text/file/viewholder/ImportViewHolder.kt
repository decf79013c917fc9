/*
 * Binds one row of the multiple-import list through data binding. The layout gets both the shared
 * screen view model and the row's own item view model.
 */
package com.pelmezo.recording2text.file.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.ImportMultipleItemBinding
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportItemViewModel
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleViewModel

class ImportViewHolder(private val binding: ImportMultipleItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: ImportMultipleViewModel, itemViewModel: ImportItemViewModel) {
        binding.setViewModel(viewModel)
        binding.setItem(itemViewModel)
        // Applies the bindings now, not on the next frame, so the row shows its new item at once.
        binding.executePendingBindings()
    }
}
