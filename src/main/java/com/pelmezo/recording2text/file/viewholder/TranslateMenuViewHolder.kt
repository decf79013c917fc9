/*
 * Binds a row's action menu to the same TranslateViewModel and TranslateItem pair as the content
 * row, executing the bindings immediately so a recycled menu reflects its current item.
 */
package com.pelmezo.recording2text.file.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.TranslateMenuBinding
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel

class TranslateMenuViewHolder(
    private val binding: TranslateMenuBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: TranslateViewModel, itemViewModel: TranslateItem) {
        binding.setViewModel(viewModel)
        binding.setItem(itemViewModel)
        binding.executePendingBindings()
    }
}
