package com.pelmezo.recording2text.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports soft keyboard show and hide events by watching the window's visible display height.
 */
public class KeyboardHeightWatcher {

    /**
     * Last recorded visible display height
     *
     */
    int lastHeight;

    private View decorView;

    private KeyboardListener listener;

    /**
     * construct a new KeyboardHeightWatcher
     * @param activity Activity
     */
    public KeyboardHeightWatcher(Activity activity) {
        // The layout listener is registered here and never removed, so the watcher stays alive as
        // long as the decor view's tree observer holds it.
        decorView = activity.getWindow().getDecorView();
        //监听布局变化后的回调（获取屏幕可用区域高度，筛选掉变化不超过可用高度200/960的事件）
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkHeightChange);
    }

    private void checkHeightChange() {

        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int usableHeight = rect.height();

        // Integer division, e.g. a usable height of 1920 px gives a threshold of 400 px; smaller
        // changes are ignored.
        final int threshold = usableHeight * 200 / 960;
        // The first callback only records a baseline and reports nothing.
        if( lastHeight!=0) {// already recorded
            if (lastHeight == usableHeight) {
            } else if (lastHeight - usableHeight > threshold) {// shown
                if (listener != null) {
                    listener.onKeyboardShown(lastHeight - usableHeight);
                }
                lastHeight = usableHeight;
            } else if (usableHeight - lastHeight > threshold) {// hidden
                if (listener != null) {
                    listener.onKeyboardHidden(usableHeight - lastHeight);
                }
                lastHeight = usableHeight;
            }
        }else{// first
            lastHeight = usableHeight;
        }
    }


    /**
     * Wiring happens entirely here; the watcher has no other entry point, and callbacks before a
     * listener is set are dropped.
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity);
        watcher.setListener(listener);
    }


    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        /**
         * This will execute when the keyboard is shown
         * @param keyboardHeight the actual keyboard height
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * This will execute when the keyboard is hidden
         * @param keyboardHeight the actual keyboard height
         */
        void onKeyboardHidden(int keyboardHeight);
    }

}
