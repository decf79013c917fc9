/*
 * Returns the device model string from Build.MODEL.
 */
package com.pelmezo.recording2text.util.rom;

import android.os.Build;

public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }
}
