/*
 * Fills a RecyclerView with seven fixed comments, each a drawable plus a title string and a
 * content string taken from resources. The entries are built once in init and the private list is
 * never altered, so getItemCount is always seven. Rows come from ImageTextBinding3, and binding is
 * a plain lookup by position with no per-row state.
 */
package com.pelmezo.recording2text.banner.image

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.ImageTextBinding3
import com.pelmezo.recording2text.network.beans.other.UserCommentBean

class UserCommentAdapter(private val mContext: Context) :
    RecyclerView.Adapter<UserCommentAdapter.UserCommentViewHolder>() {
    /**
     * The order of the adds below is the display order: position n shows the nth entry added.
     */
    private val items = mutableListOf<UserCommentBean>()

    class UserCommentViewHolder(val binding: ImageTextBinding3) :
        RecyclerView.ViewHolder(binding.root)


    init {
        // The arguments are the drawable, title string and content string resource IDs, in that
        // order.
        items.add(
            UserCommentBean(
                R.drawable.c_1, R.string.comment_title_1,
                R.string.comment_content_1
            )
        )
        items.add(
            UserCommentBean(
                R.drawable.c_2, R.string.comment_title_2,
                R.string.comment_content_2
            )
        )
        items.add(
            UserCommentBean(
                R.drawable.c_3, R.string.comment_title_3,
                R.string.comment_content_3
            )
        )
        items.add(
            UserCommentBean(
                R.drawable.c_4, R.string.comment_title_4,
                R.string.comment_content_4
            )
        )
        items.add(
            UserCommentBean(
                R.drawable.c_5, R.string.comment_title_5,
                R.string.comment_content_5
            )
        )
        items.add(
            UserCommentBean(
                R.drawable.c_6, R.string.comment_title_6,
                R.string.comment_content_6
            )
        )
        items.add(
            UserCommentBean(
                R.drawable.c_7, R.string.comment_title_7,
                R.string.comment_content_7
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserCommentViewHolder {
        // Inflated without attaching, so the RecyclerView can add the row itself.
        val binding = ImageTextBinding3.inflate(LayoutInflater.from(mContext), parent, false)
        return UserCommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserCommentViewHolder, position: Int) {
        val currentItem = items[position]
        holder.binding.icon.setImageResource(currentItem.imgId)
        // The mapping crosses over: titleId fills subtitleText and contentId fills titleText, so
        // swapping either line changes what each view shows.
        holder.binding.subtitleText.setText(currentItem.titleId)
        holder.binding.titleText.setText(currentItem.contentId)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
