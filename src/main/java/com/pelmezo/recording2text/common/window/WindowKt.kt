/*
 * Keeps the screen on while the window is visible by setting FLAG_KEEP_SCREEN_ON; a null window is
 * ignored.
 */
package com.pelmezo.recording2text.common.window

import android.view.Window
import android.view.WindowManager

fun Window?.keepScreenOn(){
    this?.run {
        setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

}
