/*
 * Binds one translation result row through data binding with the screen's TranslateViewModel and
 * the row's TranslateItem. The bindings run at once, so recycled rows show current values.
 */
package com.pelmezo.recording2text.file.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.ActivityTranslateBinding
import com.pelmezo.recording2text.module.record.activity.translate.TranslateViewModel

class TranslateContentViewHolder (
    private val binding: ActivityTranslateBinding
    ): RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: TranslateViewModel, itemViewModel: TranslateItem) {
        binding.setViewModel(viewModel)
        binding.setItem(itemViewModel)
        binding.executePendingBindings()
    }
}
