/*
 * Click and touch helpers for View. Throttled clicks store the interval and last click time as
 * view tags, so that state stays with the view. Debounced clicks keep their timestamp in a
 * Debouncer captured by the listener. Both listener forms report every click to
 * SensorsDataAutoTrackHelper, whether or not the action ran.
 */
package com.pelmezo.recording2text.util.touch

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * description  : View 拓展方法
 */

/**
 * 频繁点击检测
 */
private fun isClickThrottled(view: View): Boolean {
    // Returns true when the click may run. The last time is stored on every click, even a blocked
    // one, so steady rapid taps keep resetting the wait.
    val currentTime = System.currentTimeMillis()
    val lastClickTime = view.getLastClickTime()
    val triggerDelay = view.getTriggerDelay()
    // With delay 500 and a last click at 1000, a click at 1400 gives 400 and is blocked, while one
    // at 1500 passes. With no delay tag the delay is -1, so every click passes.
    val clicked = (currentTime - lastClickTime) >= triggerDelay
    view.setLastClickTime(currentTime)

    return clicked
}

// 获取频繁点击判断使用的触发点击的间隔毫秒值
private fun View.getTriggerDelay() = if (getTag(R.id.TAG_TRIGGER) != null) {
    getTag(R.id.TAG_TRIGGER) as Long
} else {
    -1L
}


// 获取频繁点击判断使用的上次点击毫秒值
private fun View.getLastClickTime() = if (getTag(R.id.TAG_TIME) != null) {
    getTag(R.id.TAG_TIME) as Long
} else {
    // 0 makes the first click pass for any delay up to the current time.
    0L
}

private fun View.setTriggerDelay(delay: Long) {
    setTag(R.id.TAG_TRIGGER, delay)
}

private fun View.setLastClickTime(time: Long) {
    setTag(R.id.TAG_TIME, time)
}

/** 扩展函数
 * 防止频繁点击，距上次点击不小于[delay]毫秒时才执行[block]
 */
fun <T : View> T.setClickWithTrigger(delay: Long = 500L, block: (T) -> Unit) {
    setTriggerDelay(delay)
    setOnClickListener {
        if (isClickThrottled(this)) {
            block(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

// 距上次调用超过600毫秒才执行action
private class Debouncer(private val action: () -> Unit){
    private var lastInvokeTime = 0L

    fun tryInvoke(){
        val current = SystemClock.elapsedRealtime()
        // The comparison is strictly greater: after an invoke at 1000, a call at 1600 is dropped
        // and one at 1601 runs.
        val shouldInvoke = (current - lastInvokeTime) > 600L
        // Updated even for dropped calls, so the 600 ms gap counts from the latest tap.
        lastInvokeTime = current
        if (shouldInvoke) action()
    }

}

/**
 * 替代View.setOnClickListener，[action]方法只会每600毫秒响应一次
 */
fun View.setDebouncedClick(action: () -> Unit) {
    // Each call creates its own Debouncer, so every view and every re-registration has an
    // independent timer.
    val debouncer = Debouncer(action)
    setOnClickListener {
        debouncer.tryInvoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/**
 * 设置View是否显示，true显示
 */
fun View.setVisibleOrGone(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 设置margin
 *
 * @param left（单位dp） Dimension value to set.
 * @param top （单位dp）Dimension value to set.
 * @param right （单位dp）Dimension value to set.
 * @param bottom （单位dp）Dimension value to set.
 */
fun <T : View> T.setDpMargins(
    left: Float, top: Float,
    right: Float, bottom: Float
) {
    val params = layoutParams
    // Views whose layoutParams are not MarginLayoutParams are left unchanged.
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMargins(
            DensityUtils.dpToPx(left),
            DensityUtils.dpToPx(top),
            DensityUtils.dpToPx(right),
            DensityUtils.dpToPx(bottom)
        )

        // Re-assigning layoutParams requests a new layout so the margins take effect.
        layoutParams = params
    }
}

/**
 * 设置Touch监听，触摸时执行[block]，[consume]决定是否消费该事件
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.setTouchBlocking(consume: Boolean = false, block: () -> Unit) {
    setOnTouchListener { _, _ ->
        block()
        // Returning true consumes the touch, so the view's own click handling never sees it.
        consume
    }
}
