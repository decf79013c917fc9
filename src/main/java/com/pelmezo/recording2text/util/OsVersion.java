/*
 * Builds a display name for the OS version. It uses a HarmonyOS version read from a system
 * property when a vendor build class reports the Harmony brand. In every other case it falls back
 * to "Android " plus the release string.
 */
package com.pelmezo.recording2text.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class OsVersion {

    public static String getOsVersionName() {
        if (isHarmonyOs()) {
            return getSystemPropertyOr("hw_sc.build.platform.version", "Android " + BuildInfo.getVersionRelease());
        } else {
            return "Android " + BuildInfo.getVersionRelease();
        }
    }


    private static String getSystemPropertyOr(String key, String def) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. The
            // receiver passed to invoke is ignored because the method is static. Any value found
            // gets the "HarmonyOS " prefix whatever the key; an empty value or any Throwable
            // returns def.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            String o = (String) get.invoke(systemProperties, key);
            if (TextUtils.isEmpty(o)) {
                return def;
            } else {
                return "HarmonyOS " + o;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return def;
        }
    }

    public static boolean isHarmonyOs() {
        boolean result = false;

        try {
            // Any Throwable, such as the class being absent, leaves result false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand")
                    .invoke(buildExClass);

            // 判断是不是 Harmony
            result = "Harmony".equalsIgnoreCase(osBrand.toString());

        } catch (Throwable ignore) {
        }

        return result;
    }
}
