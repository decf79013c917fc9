/*
 * Banner page adapter whose items are drawable resource ids: every page uses the
 * relative_image_alt layout, and bindData shows that page's id in the layout's imageView.
 */
package com.pelmezo.recording2text.banner.image;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.RelativeImageAltBinding;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ResourceBannerAdapter extends BaseBannerAdapter<Integer> {
    @Override
    protected void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        // Binds to the item view the banner library has already inflated from getLayoutId, so that
        // layout must contain an imageView.
        RelativeImageAltBinding relativeLayoutBinding = RelativeImageAltBinding.bind(holder.itemView);
        relativeLayoutBinding.imageView.setImageResource(data);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.relative_image_alt;
    }
}
