/*
 * Computes the day in the default time zone that contains a timestamp, returned as a RangeTimeItem
 * from that day's midnight to exactly 24 hours later, in milliseconds, and logs both values.
 */
package com.pelmezo.recording2text.util

import com.pelmezo.recording2text.data.items.config.RangeTimeItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object TimeUtil {
  /**
   * 获取当天零点到次日零点
   */
  fun getDayRange(timeMillis: Long): RangeTimeItem {
    val calendar = Calendar.getInstance()
    calendar.time = Date(timeMillis)

    // 获取当天零点时间戳
    calendar[calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
      Calendar.DAY_OF_MONTH
    ), 0, 0] = 0
    calendar.set(Calendar.MILLISECOND, 0)
    val startZeroTime = calendar.timeInMillis

    // 获取次日零点时间戳
    val endTime = startZeroTime + TimeUnit.DAYS.toMillis(1)
    Logger.logWtf("TimeUtil", "当天0点起始时间 startZeroTime:${startZeroTime} endTime${endTime}}")
    return RangeTimeItem(startZeroTime, endTime)
  }
}
