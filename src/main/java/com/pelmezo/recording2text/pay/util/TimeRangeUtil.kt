/*
 * Computes day boundaries and time-of-day parts in the device's default time zone, and gives the
 * server clock in milliseconds from TokenManager's service time in seconds. PayDataUtil uses these
 * ranges to set offer windows and daily resets.
 */
package com.pelmezo.recording2text.pay.util

import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.data.items.config.DayTimeItem
import com.pelmezo.recording2text.data.items.config.RangeTimeItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 时间范围处理
 */
object TimeRangeUtil {
    fun getDayTime(mill: Long): DayTimeItem {
        val calendar = Calendar.getInstance()
        calendar.time = Date(mill)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        return DayTimeItem(hour, minute, second)
    }

    /**
     * 获取时间范围：
     * 1、从当前时间到次日0点的毫秒值。
     * 2、如果当前时间在23:57及之后，则结束时间延到后天0点。
     */
    fun getNaturalDayRange(currentTime: Long): RangeTimeItem {
        // 获取当前时间的日历实例
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTime)

        // 获取当前时间的年、月、日、小时和分钟
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // 判断当前时间是否在23:57及之后
        val isAfter23_57 = hour >= 23 && minute >= 57

        // 设置为当日的开始时间
        calendar.set(year, month, day, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startOfDay = calendar.timeInMillis

        // 获取明天的开始时间 (加24小时)
        var endOfPeriod = startOfDay + TimeUnit.DAYS.toMillis(1) // 明天的开始时间

        // 临近午夜时，结束时间延到后天的开始时间
        if (isAfter23_57) {
            // 加上额外24小时
            endOfPeriod = startOfDay + TimeUnit.DAYS.toMillis(2) // 后天的开始时间
        }

        // The range starts at the given time itself, not at midnight.
        return RangeTimeItem(currentTime, endOfPeriod)
    }

    /**
     * 获取当前天的开始和结束时间毫秒值
     */
    fun getDayRange(currentTime: Long): RangeTimeItem {
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTime)

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // 获取当天的开始时间
        calendar.set(year, month, day, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startOfDay = calendar.timeInMillis

        // 获取当天的结束时间 (加24小时)
        val endOfDay = startOfDay + TimeUnit.DAYS.toMillis(1)

        return RangeTimeItem(startOfDay, endOfDay)
    }

    /**
     * 获取服务器时间毫秒值
     */
    fun getServerTimeMillis(): Long {
        // serviceTime is treated as seconds and converted to milliseconds.
        return TimeUnit.SECONDS.toMillis(TokenManager.getInstance().serviceTime)
    }

}
