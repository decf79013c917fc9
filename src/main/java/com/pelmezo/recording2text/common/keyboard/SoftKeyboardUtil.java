/*
 * Hides or shows the soft keyboard through InputMethodManager. Each method returns silently on a
 * null context. The hide and show methods that take a View wrap their work in a runnable given to
 * MainThread.runOnMainThread. Exceptions raised inside are logged and never rethrown.
 */
package com.pelmezo.recording2text.common.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.util.Logger;

/**
 * 键盘显示隐藏工具类
 */

public class SoftKeyboardUtil {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity context) {
        if (context == null) {
            return;
        }

        try {
            // The window token comes from the currently focused view. If nothing has focus, no
            // hide request is sent.
            View v = context.getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS will not hide a keyboard that was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Logger.logWtf("SoftKeyboardUtil", "hideSoftKeyboard " + e.getMessage());
        }
    }

    public static void hideKeyboardAsync(Context context, View view) {
        if (context == null) {
            return;
        }

        MainThread.runOnMainThread(() -> {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                Logger.logWtf("SoftKeyboardUtil", "" + e.getMessage());
            }
        });

    }

    public static void showKeyboardAsync(Context context, View view) {
        if (context == null) {
            return;
        }

        MainThread.runOnMainThread(() -> {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    // Focus is requested before showSoftInput because the input method only shows
                    // for the focused view.
                    view.requestFocus();
                    imm.showSoftInput(view, 0);
                }
            } catch (Exception e) {
                Logger.logWtf("SoftKeyboardUtil", "" + e.getMessage());
            }
        });

    }
}
