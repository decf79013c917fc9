/*
 * A ViewPager whose swipe paging is switched by the scanScroll flag, which starts false. While the
 * flag is false, both touch hooks return false, so the pager neither intercepts nor handles drags,
 * and pages change only through code.
 */
package com.pelmezo.recording2text.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {

    private boolean scanScroll = false;

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /**
         * is scanScroll is true 表示可以滑动，则触摸屏幕是需要
         * 这里我的调用super的touch事件，而不是直接返回true
         * false，表示ViewPager不进行左右滑动，即不消费事件。
         */
        if (scanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScroll){
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Takes effect from the next touch event, and no redraw is needed.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
}
