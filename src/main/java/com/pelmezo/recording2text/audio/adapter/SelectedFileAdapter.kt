/*
 * Shows the chosen files as a list numbered from 1, using FileIndexViewHolder rows. Assigning
 * selectedList or calling removeItem rebinds every row, which also renumbers them. Tapping a row's
 * icon hands that row's item to the listener registered through setOnItemClickListener.
 */
package com.pelmezo.recording2text.audio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.ItemTitleBinding
import com.pelmezo.recording2text.file.viewholder.FileIndexViewHolder
import java.util.LinkedList

class SelectedFileAdapter : RecyclerView.Adapter<FileIndexViewHolder>() {
    /**
     * The setter stores the given list itself and rebinds all rows, so it replaces the data in one
     * step.
     */
    var selectedList: LinkedList<FileExtItem> = LinkedList()
        set(selectedData) {
            field = selectedData
            notifyDataSetChanged()
        }

    private var listener: ((FileExtItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileIndexViewHolder {
        val binding =
            ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileIndexViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FileIndexViewHolder, position: Int) {
        val fileItem = selectedList[position]
        // Display numbers are one-based, e.g. the first row gets 1.
        holder.bind(fileItem, position + 1)
        holder.binding.icon.setOnClickListener {
            // Nothing happens on a tap until a listener has been registered.
            listener?.invoke(selectedList[position])
        }
    }

    fun removeItem(fileExtItem: FileExtItem) {
        // Removes only the first element equal to the argument, and does nothing if none is found.
        selectedList.remove(fileExtItem)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return selectedList.size
    }

    fun setOnItemClickListener(listener: (FileExtItem) -> Unit) {
        this.listener = listener
    }
}
