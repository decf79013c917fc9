/*
 * Wraps a click listener so that a click arriving within one second of the last accepted click is
 * dropped and logged, and never reaches the wrapped listener.
 */
package com.pelmezo.recording2text.binding

import android.view.View
import com.pelmezo.recording2text.util.Logger

/**
 * View防抖绑定适配器
 */
object ViewThrottleBindingAdapter {

    /**
     * 设置防抖点击监听器
     * @param view 目标View
     * @param listener 点击监听器
     */
    @JvmStatic
    fun setThrottledClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(ThrottledClickListener(listener))
    }

    /**
     * 防抖点击监听器
     */
    class ThrottledClickListener(private val delegate: View.OnClickListener) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first click passes. If a click was accepted at 600
            // ms, a click at 1500 ms gives 900 and is dropped, and the window does not move.
            if (currentTime - lastClickTime >= 1000) {
                lastClickTime = currentTime
                delegate.onClick(view)
            }else{
                Logger.logWtf("ViewThrottleBindingAdapter","onClick throttle")
            }
        }
    }
}
