/*
 * Binds one flag row's layout to its item model and the shared dialog view model.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog

import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.FrameFlagDialogBinding2

class FlagItemViewHolder(private val binding: FrameFlagDialogBinding2) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(itemViewModel: FrameFlagItemViewModel, viewModel: FrameFlagViewModel, pos: Int) {
        itemViewModel.let {
            // Stores the row number on the item, refreshed on every bind.
            it.index.set(pos.toString())
            binding.frameFlag = it
        }
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }
}
