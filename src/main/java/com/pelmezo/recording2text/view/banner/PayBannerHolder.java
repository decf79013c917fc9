/*
 * Builds and fills the pages of the purchase banner. createView inflates one page layout per call,
 * and bindData copies a PayBannerItem's image, title and content resources into that page's views.
 */
package com.pelmezo.recording2text.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.hd.banner.holder.BannerHolder;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.data.items.PayBannerItem;

public class PayBannerHolder implements BannerHolder<ConstraintLayout> {

    @Override
    public ConstraintLayout createView(Context context) {
        // Inflated with a null parent, so the root's XML layout params are not applied here.
        // Placing the returned view is left to the caller.
        return (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.banner_pay_item, null);
    }

    @Override
    public void bindData(Context context, Object data, ConstraintLayout view) {
        // Null data leaves the page as inflated. Any non-null data must be a PayBannerItem, or the
        // cast throws ClassCastException.
        if (data == null) return;
        final PayBannerItem item = (PayBannerItem) data;
        ((ImageView) view.findViewById(R.id.image_view)).setImageResource(item.getBannerResId());

        final TextView titleText = view.findViewById(R.id.title_text);
        titleText.setText(item.getBannerTitleId());

        final TextView contentText = view.findViewById(R.id.content_text);
        contentText.setText(item.getBannerContentId());
    }

}
