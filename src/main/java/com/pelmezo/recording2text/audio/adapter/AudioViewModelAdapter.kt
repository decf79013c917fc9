/*
 * Shows a list of SoundEffectViewModel2 objects in a RecyclerView, inflating one
 * FragmentPlayerBinding per row and passing that row's model to AudioViewModelHolder for data
 * binding. setItems stores the caller's list reference itself and sends no change notification, so
 * the list and the screen can differ until the adapter is told to refresh.
 */
package com.pelmezo.recording2text.audio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.FragmentPlayerBinding
import com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2

class AudioViewModelAdapter : RecyclerView.Adapter<AudioViewModelHolder>() {

    private var items: MutableList<SoundEffectViewModel2> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewModelHolder {
        val binding = FragmentPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioViewModelHolder(binding)
    }

    override fun onBindViewHolder(holder: AudioViewModelHolder, position: Int) {
        val viewModel = items[position]
        holder.bind(viewModel)
    }

    override fun getItemCount(): Int = items.size

    fun refreshItem(position: Int) {
        items[position].apply()
    }

    fun setItems(items: MutableList<SoundEffectViewModel2>) {
        this.items = items
    }
}
