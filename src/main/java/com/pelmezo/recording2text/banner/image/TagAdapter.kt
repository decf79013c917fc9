/*
 * Supplies a RecyclerView with a fixed strip of eight icon-and-label tags. The list is filled once
 * in init and never changed, so getItemCount always returns eight. onCreateViewHolder inflates a
 * TagItemBinding row, and onBindViewHolder copies the entry at that row's position into it.
 */
package com.pelmezo.recording2text.banner.image

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.TagItemBinding
import com.pelmezo.recording2text.network.beans.other.TagBean

class TagAdapter(private val mContext: Context) :
    RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    /**
     * Private and only appended to in init, so positions 0 to 7 keep the same entries for the
     * adapter's lifetime.
     */
    private val items = mutableListOf<TagBean>()

    class TagViewHolder(val binding: TagItemBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        
        items.add(
            TagBean(
                R.string.tag_9,
                R.drawable.tag_icon_1
            )
        )
        items.add(
            TagBean(
                R.string.tag_10,
                R.drawable.tag_icon_2
            )
        )
        items.add(
            TagBean(
                R.string.tag_11,
                R.drawable.tag_icon_3
            )
        )
        items.add(
            TagBean(
                R.string.tag_12,
                R.drawable.tag_icon_4
            )
        )
        items.add(
            TagBean(
                R.string.tag_13,
                R.drawable.tag_icon_5
            )
        )
        
        items.add(
            TagBean(
                R.string.tag_14,
                R.drawable.tag_icon_6
            )
        )
        items.add(
            TagBean(
                R.string.tag_15,
                R.drawable.tag_icon_7
            )
        )
        items.add(
            TagBean(
                R.string.tag_16,
                R.drawable.tag_icon_8
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Passing parent supplies layout params, while false leaves attaching to the RecyclerView,
        // which would throw if the view already had a parent.
        val binding = TagItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val currentItem = items[position]
        // Here tabbg is shown as the icon image, and tag is a string resource ID resolved by
        // setText(Int).
        holder.binding.icon.setImageResource(currentItem.tabbg)
        holder.binding.tagText.setText(currentItem.tag)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
