/*
 * Drives a slow automatic scroll of a ScrollView and keeps its settings in a private
 * SharedPreferences file. startScroll saves the delay and level, turns the level into a per-pixel
 * interval on the inner handler, clears pending ticks and posts the first tick after the delay in
 * seconds. Each handled tick scrolls one pixel and posts the next, so the loop keeps running until
 * stopScroll removes both message codes.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.ScrollView
import com.pelmezo.recording2text.util.Logger
import java.util.concurrent.TimeUnit

class RecorderAutoScroller(
    context: Context,
    private val scrollView: ScrollView,
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("RecorderAutoScroller", Context.MODE_PRIVATE)

    private fun saveScrollSettings(delaySecond: Int, scrollHeightPx: Int) {
        with(preferences.edit()) {
            putInt("scroll.delaySecond", delaySecond)
            putInt("scroll.scrollHeightPx", scrollHeightPx)
            apply()
        }
    }

    /**
     * Returns 5 seconds when nothing has been saved yet.
     */
    fun getDelaySecond(): Int {
        return (preferences.getInt("scroll.delaySecond", 5))
    }

    /**
     * Despite its key, startScroll stores the scroll level here, not a pixel height; the default
     * is 10.
     */
    fun getScrollHeightPx(): Int {
        return (preferences.getInt("scroll.scrollHeightPx", 10))
    }

    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs it, so
     * the scroller must be created on a thread that has one.
     */
    private val scrollHandler = ScrollHandler(scrollView)

    /**
     * Removing both codes halts the loop, since only handleMessage posts new ticks.
     */
    fun stopScroll() {
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)
    }

    fun setScrollHeightPx(scrollHeightPx: Int) {
        preferences.edit().apply {
            putInt("scroll.scrollHeightPx", scrollHeightPx)
            apply()
        }
    }

    fun setDelaySecond(delaySecond: Int) {
        preferences.edit().apply {
            putInt("scroll.delaySecond", delaySecond)
            apply()
        }
    }

    fun startScroll(delaySecond: Int, scrollLevel: Int) {
        Logger.logWtf(
            "RecorderAutoScroller",
            "startScroll delaySecond:$delaySecond   scrollLevel:$scrollLevel "
        )
        saveScrollSettings(delaySecond, scrollLevel)
        scrollHandler.setScrollLevel(scrollLevel)
        // Clearing both codes first keeps a repeated startScroll from running two tick chains at
        // once.
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)
        val message = Message.obtain(scrollHandler, 0)
        scrollHandler.sendMessageDelayed(message, TimeUnit.SECONDS.toMillis(delaySecond.toLong()))
    }


    private class ScrollHandler(private val scrollView: ScrollView) : Handler() {
        // 每次滚动一行(每行一个像素高度)
        private var scrollStepPx = 1
        private var delayScrollALineMs = 50L
        private var lastScrollTimeMs = SystemClock.elapsedRealtime()


        fun setScrollLevel(scrollLevel: Int) {
            // Level 5 gives 1000 / 10 = 100 ms per pixel, about 10 px per second. Level 1 gives
            // 500 ms. Level 0 gives 0 and a negative level gives a negative value; handleMessage
            // then returns without scrolling, so no loop starts.
            this@ScrollHandler.delayScrollALineMs =
                if (scrollLevel == 0) 0 else (1000.0F / (scrollLevel * 2)).toLong()
            Logger.logWtf(
                "RecorderAutoScroller",
                "config delayScrollALineMs:${delayScrollALineMs}"
            )
        }

        override fun handleMessage(msg: Message) {
            if (delayScrollALineMs <= 0) {
                super.handleMessage(msg)
                return
            }
            // The timestamp is taken before scrollBy so that the next delay subtracts the time the
            // scroll itself took.
            lastScrollTimeMs = SystemClock.elapsedRealtime()
            scrollView.scrollBy(0, scrollStepPx)
            // Next delay is the interval minus the time this tick took, kept within 0..interval,
            // e.g. 100 ms interval, 30 ms taken, 70 ms.
            val nextDelayMs =
                (delayScrollALineMs - (SystemClock.elapsedRealtime() - lastScrollTimeMs))
                    .coerceAtMost(delayScrollALineMs)
                    .let { if (it < 0) 0L else it }
            // The first tick (code 0) and every later tick (code 1) both reach here because
            // msg.what is not checked. Each tick therefore reschedules code 1 and drops any
            // pending 1 first.
            removeMessages(1)
            sendEmptyMessageDelayed(1, nextDelayMs)
            super.handleMessage(msg)
        }


    }


}
