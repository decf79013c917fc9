/*
 * Banner page adapter that shows one drawable resource id per page, binding through
 * RelativeImageBinding while getLayoutId returns relative_image_alt.
 */
package com.pelmezo.recording2text.banner.image;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.RelativeImageBinding;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ResourceBannerAdapterAlt extends BaseBannerAdapter<Integer> {
    @Override
    protected void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
        RelativeImageBinding relativeLayoutBinding = RelativeImageBinding.bind(holder.itemView);
        // data is used directly as a drawable resource id; position and pageSize are not
        // consulted.
        relativeLayoutBinding.imageView.setImageResource(data);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.relative_image_alt;
    }
}
