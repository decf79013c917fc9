/*
 * Binds one SoundEffectViewModel2 into a row's FragmentPlayerBinding; executePendingBindings
 * applies it at once, so a reused row does not keep showing its previous model.
 */
package com.pelmezo.recording2text.audio.adapter

import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.FragmentPlayerBinding
import com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2

class AudioViewModelHolder(private val binding: FragmentPlayerBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: SoundEffectViewModel2) {
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
    }
}
