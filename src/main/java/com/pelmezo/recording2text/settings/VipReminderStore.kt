/*
 * Remembers one day's show window, stored in seconds, and tells whether a time falls inside it.
 */
package com.pelmezo.recording2text.settings

import android.content.Context
import com.pelmezo.recording2text.util.TimeUtil

/** 显示时间段的本地存储 */
class VipReminderStore(context: Context) {

    private val prefs = context.getSharedPreferences("sp.VipReminderViewModel", Context.MODE_PRIVATE)

    private var startTime: Long
        get() = prefs.getLong("sp.show.startTime", 0)

        set(value) {
            prefs.edit().putLong("sp.show.startTime", value).apply()
        }

    private var endTime: Long
        get() = prefs.getLong("sp.show.endTime", 0)
        set(value) {
            prefs.edit().putLong("sp.show.endTime", value).apply()
        }

    fun isInShowWindow(time: Long): Boolean {
        // A zero start or end means no window was saved; otherwise the window includes the start
        // and excludes the end.
        return if (endTime == 0L || startTime == 0L) {
            false
        } else time < endTime && startTime <= time
    }

    fun saveRangeFor(time: Long) {
        // The input is in seconds; it is multiplied to milliseconds for getDayRange, and both
        // bounds are divided back into seconds.
        val dayRange = TimeUtil.getDayRange(time * 1000)
        // 处理成秒
        endTime = dayRange.endTime / 1000
        startTime = dayRange.startTime / 1000
    }
}
