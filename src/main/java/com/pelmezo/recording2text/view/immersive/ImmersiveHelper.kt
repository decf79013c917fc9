package com.pelmezo.recording2text.view.immersive

import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager

/** Lets each screen's own background show through the status bar. */
object ImmersiveHelper {
    @JvmStatic
    fun applyImmersive(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
