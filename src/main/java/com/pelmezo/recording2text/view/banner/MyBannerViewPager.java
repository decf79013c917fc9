/*
 * Banner pager that never intercepts touch events, so each touch goes on to the child page views
 * rather than being claimed by the pager itself.
 */
package com.pelmezo.recording2text.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhpan.bannerview.BannerViewPager;

public class MyBannerViewPager<T> extends BannerViewPager<T> {

    public MyBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
