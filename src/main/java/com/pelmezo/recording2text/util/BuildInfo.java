/*
 * Exposes the device's Android release string, brand and model exactly as android.os.Build reports
 * them.
 */
package com.pelmezo.recording2text.util;

import android.os.Build;

public class BuildInfo {
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
