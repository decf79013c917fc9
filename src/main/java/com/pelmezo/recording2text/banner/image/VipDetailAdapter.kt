/*
 * Shows seven fixed cards, each an image with a title string and a description string, in a
 * RecyclerView. init fills a private list once and nothing else modifies it, so getItemCount
 * always returns seven. Rows are VipDetailItemBinding views bound by position.
 */
package com.pelmezo.recording2text.banner.image

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.VipDetailItemBinding
import com.pelmezo.recording2text.network.beans.other.VipDetailBean

class VipDetailAdapter(private val mContext: Context) : RecyclerView.Adapter<VipDetailAdapter.VipDetailViewHolder>() {
    /**
     * VipDetailBean is the same type that VipOptionAdapter uses, so a change to its fields affects
     * both adapters.
     */
    private val items = mutableListOf<VipDetailBean>()

    init {
        
        // The arguments are image, title and content resource IDs, and the order of the adds sets
        // the on-screen order.
        items.add(VipDetailBean(R.drawable.card_vip_1, R.string.desc_title_1, R.string.desc_content_1))
        
        items.add(VipDetailBean(R.drawable.card_vip_2, R.string.desc_title_2, R.string.desc_content_2))
        
        items.add(VipDetailBean(R.drawable.card_vip_3, R.string.desc_title_3, R.string.desc_content_3))
        
        items.add(VipDetailBean(R.drawable.card_vip_4, R.string.desc_title_4, R.string.desc_content_4))
        
        items.add(VipDetailBean(R.drawable.card_vip_5, R.string.desc_title_5, R.string.desc_content_5))
        
        items.add(VipDetailBean(R.drawable.card_vip_6, R.string.desc_title_6, R.string.desc_content_6))
        
        items.add(VipDetailBean(R.drawable.card_vip_7, R.string.desc_title_7, R.string.desc_content_7))
    }

    class VipDetailViewHolder(val binding: VipDetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipDetailViewHolder {
        val binding = VipDetailItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return VipDetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VipDetailViewHolder, position: Int) {
        val currentItem = items[position]
        holder.binding.icon.setImageResource(currentItem.imgId)
        // Here the names line up: titleId goes to titleText and contentId to subtitleText, unlike
        // in UserCommentAdapter.
        holder.binding.titleText.setText(currentItem.titleId)
        holder.binding.subtitleText.setText(currentItem.contentId)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
