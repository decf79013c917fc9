/*
 * Binds a MainMenuViewModel to a recycled row and applies the binding at once, so the row shows
 * the new item's values before it is measured and drawn.
 */
package com.pelmezo.recording2text.file.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.BaseTranslateBinding

class ViewModelViewHolder(private val binding: BaseTranslateBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: MainMenuViewModel) {
        binding.setItem(viewModel)
        binding.executePendingBindings()
    }
}
