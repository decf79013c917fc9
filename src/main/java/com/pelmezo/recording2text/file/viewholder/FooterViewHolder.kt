/*
 * List footer whose only behavior is showing or hiding itself with a View visibility constant.
 */
package com.pelmezo.recording2text.file.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.databinding.ContainerBinding

class FooterViewHolder(
    itemHistoryFooterBinding: ContainerBinding
) : RecyclerView.ViewHolder(itemHistoryFooterBinding.rootLayout) {
    fun updateVisibility(visibility: Int) {
        itemView.visibility = visibility
    }
}
