// Stand-in for the zhpan BannerViewPager library (not served by a registry): the holder of one banner page.
package com.zhpan.bannerview

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setImageResource(viewId: Int, resId: Int) {
        itemView.findViewById<ImageView>(viewId)?.setImageResource(resId)
    }
}
