/*
 * Formats a duration in milliseconds as HH:mm:ss, reading minutes and seconds from a shared UTC
 * calendar.
 */
package com.pelmezo.recording2text.pay.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 格式化工具
 */
object DurationFormatter {
    private val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    fun formatHourMinuteSecond(durationMillis: Long): String {
        calendar.time = Date(durationMillis)

        // Hours come from plain division, so they can exceed 24: 90061000 ms gives 25:01:01.
        val hours: Long = durationMillis / TimeUnit.HOURS.toMillis(1)
        val minutes = calendar.get(Calendar.MINUTE)
        val seconds = calendar.get(Calendar.SECOND)

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
