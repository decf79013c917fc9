/*
 * Stateless static helpers that turn millisecond or second counts into clock strings such as
 * "01:02:05" or "00:00:01.3", and timestamps into date strings. formatSecondsAsHms and
 * formatMillisWithTenths build their strings by hand. The duration helpers feed those two, and
 * most date helpers pass a fixed pattern to DateUtils.formatTime.
 */
package com.pelmezo.recording2text.util.time;

import com.pelmezo.recording2text.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {
    public static String formatMillisAsHms(long millis) {
        // Dividing by 1000f and casting truncates, so 1999 ms gives 1 second, "00:00:01". Zero or
        // negative input returns "00:00:00".
        return millis <= 0 ? "00:00:00" : formatSecondsAsHms((long) (millis / 1000f));
    }

    /** A server second as date and time, "yyyy-MM-dd HH:mm:ss". */
    public static String getDateToString(long seconds) {
        return DateUtils.formatTime(TimeUnit.SECONDS.toMillis(seconds), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatMonthDayTimeMillis(long time) {
        return DateUtils.formatTime(time, "MMddHHmmssSSS");
    }

    public static String formatDateMinute(long time) {
        return DateUtils.formatTime(time, "yyyy/MM/dd HH:mm");
    }

    public static String formatCompactDateTime(long time) {
        return DateUtils.formatTime(time, "yyyyMMddHHmmss");
    }

    public static String formatShortDateTime(long time) {
        return DateUtils.formatTime(time, "MM/dd HH:mm");
    }

    public static String formatShortDateTimeDash(long time) {
        return DateUtils.formatTime(time, "MM-dd HH:mm");
    }

    public static String formatCompactMonthDayTime(long time) {
        return DateUtils.formatTime(time, "MMddHHmmss");
    }

    /**
     * The argument is in milliseconds. Any positive value below 1000 is shown as one second, so
     * 500 gives "00:00:01". Larger values are truncated to whole seconds, so 61500 gives
     * "00:01:01".
     */
    public static String formatDurationSeconds(long duration) {
        if (duration <= 0) {
            return "00:00:00";
        } else if (duration < 1000) {
            return "00:00:01";
        } else {
            return formatSecondsAsHms(duration / 1000);
        }
    }

    public static String formatDurationTenths(float duration) {
        if (duration <= 0) {
            return "00:00:00.0";
        } else {
            // Casting the float drops any sub-millisecond fraction before tenths are computed.
            return formatMillisWithTenths((long) duration);
        }
    }

    /**
     * Each part is padded to two digits, and hours have no upper bound. 3725 gives "01:02:05", and
     * 360000 gives "100:00:00".
     */
    public static String formatSecondsAsHms(long seconds) {
        String hour, min, sec, tempHms = "";
        if (seconds / 3600 > 9) {
            hour = (seconds / 3600) + "";
            tempHms = hour;
        } else {
            hour = "0" + seconds / 3600;
            tempHms = hour;
        }
        seconds = seconds % 3600;
        if (seconds / 60 > 9) {
            min = (seconds / 60) + "";
            tempHms = tempHms + ":" + min;
        } else {
            min = "0" + seconds / 60;
            tempHms = tempHms + ":" + min;
        }
        seconds = seconds % 60;
        if (seconds > 9) {
            sec = seconds + "";
            tempHms = tempHms + ":" + sec;
        } else {
            sec = "0" + seconds;
            tempHms = tempHms + ":" + sec;
        }
        return tempHms;
    }


    public static String formatMillisWithTenths(long duration) {
        long fractionMillis = duration % 1000;
        // Round up to the next second when the remainder is above 900 ms
        if ((int) Math.ceil(fractionMillis) > 900) {
            duration = duration - fractionMillis + 1000;
        }
        String hour, min, sec, tempHms = "";
        long second = duration / 1000;
        if (second / 3600 > 9) {
            hour = (second / 3600) + "";
            tempHms = hour;
        } else {
            hour = "0" + second / 3600;
            tempHms = hour;
        }
        second = second % 3600;
        if (second / 60 > 9) {
            min = (second / 60) + "";
            tempHms = tempHms + ":" + min;
        } else {
            min = "0" + second / 60;
            tempHms = tempHms + ":" + min;
        }
        second = second % 60;
        if (second > 9) {
            sec = second + "";
            tempHms = tempHms + ":" + sec;
        } else {
            sec = "0" + second;
            tempHms = tempHms + ":" + sec;
        }
        // Tenths are rounded up, so 1250 gives ceil(2.5) = 3 and the result "00:00:01.3".
        if ((int) Math.ceil(duration % 1000 / 100f) > 9) {
            tempHms = tempHms + "." + 0;
        } else {
            tempHms = tempHms + "." + (int) Math.ceil(duration % 1000 / 100f);
        }
        return tempHms;
    }

    public static String formatSecondsAsDate(long seconds) {
        // A new SimpleDateFormat per call, using the default locale and time zone, so the same
        // seconds can print different dates on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(TimeUnit.SECONDS.toMillis(seconds)));
    }
}
