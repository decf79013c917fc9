package com.alvaza.base.lib.utils;

import android.os.Build;

import java.util.Locale;

/** Which vendor ROM the device runs, from its build manufacturer and display id. */
public class OSUtil {

    private static boolean is(String... names) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND + " " + Build.DISPLAY).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean is360() {
        return is("360", "qiku");
    }

    public static boolean isEmui() {
        return is("huawei", "honor", "emui");
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi", "miui");
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }

    public static boolean isFlyme() {
        return is("meizu", "flyme");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}
