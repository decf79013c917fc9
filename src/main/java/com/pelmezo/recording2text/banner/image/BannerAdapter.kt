/*
 * Feeds BannerBean pages to a zhpan banner view, with each page inflating item_image_layout and
 * showing one image.
 */
package com.pelmezo.recording2text.banner.image

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.network.beans.config.BannerBean
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter : BaseBannerAdapter<BannerBean>() {
    override fun bindData(
        holder: BaseViewHolder<BannerBean>,
        bean: BannerBean,
        position: Int,
        pageSize: Int
    ) {
        // bean.id is used directly as a drawable resource ID, so it must name a drawable.
        holder.setImageResource(R.id.banner_image, bean.id)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_image_layout
    }
}
