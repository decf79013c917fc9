package com.pridaria.util;

import java.util.Locale;

/** Durations as text ("mm:ss", "h:mm:ss", with tenths on request) and seconds to ms. */
public class DurationFormatter {

    public static String format(long millis) {
        return format(millis, true, false);
    }

    /**
     * @param hideZeroHours leave the hours out while under one hour
     * @param withTenths    add the tenths of a second, e.g. "01:05.3"
     */
    public static String format(long millis, boolean hideZeroHours, boolean withTenths) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        String text = hours > 0 || !hideZeroHours
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
        return withTenths ? text + "." + (millis % 1000) / 100 : text;
    }

    /** Seconds (as the media SDK gives them) to ms, rounded. */
    public static long toMillis(float seconds) {
        return Math.round(seconds * 1000.0);
    }
}
