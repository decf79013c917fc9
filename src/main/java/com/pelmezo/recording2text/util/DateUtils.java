/*
 * Formats millisecond timestamps and checks, by whole days, whether a time falls before the
 * server's current day.
 */
package com.pelmezo.recording2text.util;

import com.pelmezo.recording2text.pay.util.TimeRangeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String formatTime(long timestamp, String format) {
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * 当前时间格式
     */
    public static String currentTimeString() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Uses the default locale and time zone; at 14:05:09 this yields "140509".
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
        return formatter.format(calendar.getTime());
    }


    public static boolean isBeforeToday(long time) {
        // Integer division by 86,400,000 turns milliseconds into whole days since the epoch, on
        // UTC day boundaries rather than local ones. A time at 23:00 UTC yesterday counts as
        // before today, while any time since UTC midnight does not.
        long date = time / (24 * 3600 * 1000);
        long today = TimeRangeUtil.INSTANCE.getServerTimeMillis() / (24 * 3600 * 1000);
        return today > date;
    }
}
