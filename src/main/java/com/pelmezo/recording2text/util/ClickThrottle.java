/*
 * Throttles repeated clicks through one static timestamp that every caller in the process shares.
 */
package com.pelmezo.recording2text.util;

import android.os.SystemClock;

public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 防止快速点击指定时间间隔内的重复点击
     *
     */
    public static boolean isClickAllowed() {
        return !isIntervalPassed(500L);
    }

    public static boolean isIntervalAllowed(int interval) {
        return !isIntervalPassed(interval);
    }

    /**
     * Returns true and records the current time only when more than interval ms have passed since
     * the last recorded time; otherwise it returns false and leaves the timestamp unchanged. So
     * isClickAllowed gives false for a call 600 ms after the last recorded one and true for a call
     * 200 ms after it.
     */
    public static boolean isIntervalPassed(long interval) {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        if (timeD > interval) {
            lastClickTime = time;
            return true;
        }
        return false;
    }


}
