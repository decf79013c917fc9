/*
 * Sets FLAG_KEEP_SCREEN_ON on a window so the display stays on while that window is visible. A
 * null window is ignored.
 */
package com.pelmezo.recording2text.common.window;

import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口工具类
 */

public class WindowUtil {

    /**
     * 保持屏幕常亮
     *
     * @param window 窗口
     */
    public static void keepScreenOn(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
