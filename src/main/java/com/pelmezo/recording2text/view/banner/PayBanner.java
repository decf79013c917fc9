/*
 * Purchase-page banner that moves its page indicator along with the selected page. It also lets
 * callers lift the indicator off the bottom edge by a margin given in dp.
 */
package com.pelmezo.recording2text.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.hd.banner.Banner;

import com.pelmezo.recording2text.util.DensityUtils;

/**
 * 购买页banner
 */
public class PayBanner extends Banner {

    public PayBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Moves the indicator to the page the superclass has just selected.
        pageIndicator.selectPage(position, false);
    }

    public void setIndicatorPaddingBottom(int offset) {
        final RelativeLayout.LayoutParams bannerIndicatorLayoutParams =
                (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // Does nothing when the indicator has no layout params yet.
        if (bannerIndicatorLayoutParams == null) return;
        final int right = 0;
        final int left = 0;
        // Any earlier left, top or right margin is overwritten with 0. Only the bottom margin
        // carries the offset, converted from dp to pixels.
        bannerIndicatorLayoutParams.setMargins(left, 0, right, DensityUtils.dpToPx(offset));
        indicatorLayout.setLayoutParams(bannerIndicatorLayoutParams);
    }

}
