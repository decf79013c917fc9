/*
 * Shows nine fixed option cards in a RecyclerView, reusing VipDetailBean to hold an image and two
 * strings. The private list is filled once in init and never altered, so getItemCount always
 * returns nine. onCreateViewHolder inflates an ItemCardBinding row, and onBindViewHolder writes
 * the entry at that position into the row's cover image and two text views.
 */
package com.pelmezo.recording2text.banner.image

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ItemCardBinding
import com.pelmezo.recording2text.network.beans.other.VipDetailBean

class VipOptionAdapter(private val mContext: Context) :
    RecyclerView.Adapter<VipOptionAdapter.VipOptionViewHolder>() {
    /**
     * Because VipDetailBean is reused, its three fields are shown under different view names than
     * in VipDetailAdapter.
     */
    private val items = mutableListOf<VipDetailBean>()

    class VipOptionViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        
        // The trailing comma after the third argument is allowed in Kotlin and adds no fourth
        // argument.
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_1,
                R.string.desc_title_vip_option_1,
                R.string.desc_content_vip_option_1,
            )
        )
        
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_2,
                R.string.desc_title_vip_option_2,
                R.string.desc_content_vip_option_2,
            )
        )
        
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_3,
                R.string.desc_title_vip_option_3,
                R.string.desc_content_vip_option_3,
            )
        )
        
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_4,
                R.string.desc_title_vip_option_4,
                R.string.desc_content_vip_option_4,
            )
        )
        
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_5,
                R.string.desc_title_vip_option_5,
                R.string.desc_content_vip_option_5,
            )
        )
        
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_6,
                R.string.desc_title_vip_option_6,
                R.string.desc_content_vip_option_6,
            )
        )
        
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_7,
                R.string.desc_title_vip_option_7,
                R.string.desc_content_vip_option_7,
            )
        )
        
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_8,
                R.string.desc_title_vip_option_8,
                R.string.desc_content_vip_option_8,
            )
        )
        
        // This is the last entry, at position 8. Adding or removing entries changes the count, and
        // no other code needs updating.
        items.add(
            VipDetailBean(
                R.drawable.card_vip_option_9,
                R.string.desc_title_vip_option_9,
                R.string.desc_content_vip_option_9,
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipOptionViewHolder {
        // The row is not attached to parent at inflation; the RecyclerView adds it when it lays
        // the row out.
        val binding = ItemCardBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return VipOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VipOptionViewHolder, position: Int) {
        val currentItem = items[position]
        // Each bound field replaces whatever a recycled row showed before, so no stale content
        // carries over.
        holder.binding.cover.setImageResource(currentItem.imgId)
        // titleId goes to infoText and contentId to nameText, so the view names do not match the
        // field names.
        holder.binding.infoText.setText(currentItem.titleId)
        holder.binding.nameText.setText(currentItem.contentId)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
