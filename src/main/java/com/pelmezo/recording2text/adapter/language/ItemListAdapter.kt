/*
 * Shows a list of MainMenuViewModel entries in a RecyclerView, inflating a BaseTranslateBinding
 * per row and handing the entry at each position to ViewModelViewHolder.bind.
 */
package com.pelmezo.recording2text.adapter.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.BaseTranslateBinding
import com.pelmezo.recording2text.file.viewholder.MainMenuViewModel
import com.pelmezo.recording2text.file.viewholder.ViewModelViewHolder

class ItemListAdapter : RecyclerView.Adapter<ViewModelViewHolder>() {
    /**
     * The default setter does not call notifyDataSetChanged, so a newly assigned list appears only
     * after the adapter is told to refresh.
     */
    var items: List<MainMenuViewModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewModelViewHolder {
        val binding = BaseTranslateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewModelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewModelViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
