/*
 * Converts between seconds and milliseconds, truncating toward zero, so 1999 ms gives 1 s.
 */
package com.pelmezo.recording2text.util.time2;

public class TimeUtils {

    public static long secToMs(float second) {
        return (long) (second * 1000);
    }

    public static long msToSec(long millis) {
        return millis / 1000;
    }

}
