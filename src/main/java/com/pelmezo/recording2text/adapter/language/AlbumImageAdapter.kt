/*
 * Shows album images in a RecyclerView, one AlbumImageViewHolder per AlbumImageItem, with each
 * image loaded from the item's file path. setData replaces the adapter's own copy of the list and
 * redraws every row. Taps on a row go to the optional click listener.
 */
package com.pelmezo.recording2text.adapter.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.data.AlbumImageItem
import com.pelmezo.recording2text.databinding.ImageItemBinding
import com.pelmezo.recording2text.file.viewholder.AlbumImageViewHolder

class AlbumImageAdapter : RecyclerView.Adapter<AlbumImageViewHolder>() {

    private val items = mutableListOf<AlbumImageItem>()
    /**
     * Null means row taps do nothing.
     */
    private var onItemClickListener: ((AlbumImageItem) -> Unit)? = null

    fun setOnItemClickListener(listener: ((AlbumImageItem) -> Unit)?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumImageViewHolder {
        val binding = ImageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return AlbumImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumImageViewHolder, position: Int) {
        holder.bindImage(items[position].filePath)
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown until setData runs again.
     */
    fun setData(items: List<AlbumImageItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
