/*
 * Fills a RecyclerView with four fixed comment cards, each carrying an image, three strings and a
 * pair of coloured tag chips. init builds one two-element TagBean list per card and wraps it, with
 * the card's resources, in a UserCommentBBean. The private list is not changed afterwards.
 * onBindViewHolder reads exactly the first two tags of each card, so every card's tag list must
 * hold at least two entries.
 */
package com.pelmezo.recording2text.banner.image

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ListItemBinding2
import com.pelmezo.recording2text.network.beans.other.TagBean
import com.pelmezo.recording2text.network.beans.other.UserCommentBBean

class UserCommentTagAdapter(private val mContext: Context) :
    RecyclerView.Adapter<UserCommentTagAdapter.UserCommentTagViewHolder>() {
    private val items = mutableListOf<UserCommentBBean>()

    init {
        // Here a TagBean pairs a label string with a background drawable, not with an icon as in
        // TagAdapter.
        val tagBeanList1 = ArrayList<TagBean>()
        tagBeanList1.add(TagBean(R.string.tag_1, R.drawable.tab_bg_blue))
        // The same tag_3 label and green background appear on the first two cards, but each card
        // still gets its own TagBean instance.
        tagBeanList1.add(TagBean(R.string.tag_3, R.drawable.tab_bg_alpha_green))
        items.add(
            UserCommentBBean(
                R.drawable.c_tag_3, R.string.desc_title_tag_3,
                R.string.desc_content_a_3, R.string.desc_content_b_3, tagBeanList1
            )
        )
        
        val tagBeanList2 = ArrayList<TagBean>()
        tagBeanList2.add(TagBean(R.string.tag_5, R.drawable.tab_bg_cyan))
        tagBeanList2.add(TagBean(R.string.tag_3, R.drawable.tab_bg_alpha_green))
        items.add(
            UserCommentBBean(
                R.drawable.c_tag_4, R.string.desc_title_tag_4,
                R.string.desc_content_a_4, R.string.desc_content_b_4, tagBeanList2
            )
        )
        
        val tagBeanList3 = ArrayList<TagBean>()
        tagBeanList3.add(TagBean(R.string.tag_6, R.drawable.tab_bg_alpha_green))
        tagBeanList3.add(TagBean(R.string.tag_21, R.drawable.tab_bg_yellow))
        items.add(
            UserCommentBBean(
                R.drawable.c_tag_5, R.string.desc_title_tag_5,
                R.string.desc_content_a_5, R.string.desc_content_b_5, tagBeanList3
            )
        )
        
        val tagBeanList4 = ArrayList<TagBean>()
        tagBeanList4.add(TagBean(R.string.tag_2, R.drawable.tab_bg_green))
        tagBeanList4.add(TagBean(R.string.tag_4, R.drawable.tab_bg_orange))
        items.add(
            UserCommentBBean(
                R.drawable.c_tag_6, R.string.desc_title_tag_6,
                R.string.desc_content_a_6, R.string.desc_content_b_6, tagBeanList4
            )
        )
    }

    class UserCommentTagViewHolder(val binding: ListItemBinding2) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserCommentTagViewHolder {
        val binding =
            ListItemBinding2.inflate(LayoutInflater.from(mContext), parent, false)
        return UserCommentTagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserCommentTagViewHolder, position: Int) {
        val currentItem = items[position]
        holder.binding.icon.setImageResource(currentItem.imgId)
        // View names do not follow the fields: footerText shows titleId, subtitleText shows job
        // and titleText shows contentId.
        holder.binding.footerText.setText(currentItem.titleId)
        holder.binding.subtitleText.setText(currentItem.job)
        holder.binding.titleText.setText(currentItem.contentId)
        // Indices 0 and 1 are fixed. A list with only one tag throws IndexOutOfBoundsException
        // here, and a third tag would never be shown.
        holder.binding.detailText1.setText(currentItem.tagBeanList[0].tag)
        // setBackgroundResource paints the chip behind the label, so tabbg must be a drawable
        // resource.
        holder.binding.detailText1.setBackgroundResource(currentItem.tagBeanList[0].tabbg)
        holder.binding.detailText2.setText(currentItem.tagBeanList[1].tag)
        holder.binding.detailText2.setBackgroundResource(currentItem.tagBeanList[1].tabbg)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
