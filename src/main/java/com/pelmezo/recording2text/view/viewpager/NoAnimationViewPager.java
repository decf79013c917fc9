/*
 * A ViewPager whose one-argument setCurrentItem jumps straight to the page without a smooth
 * scroll, while the two-argument form passes smoothScroll through unchanged.
 */
package com.pelmezo.recording2text.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

// 无动画的ViewPager
public class NoAnimationViewPager extends ViewPager {
    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,false);
    }
}
