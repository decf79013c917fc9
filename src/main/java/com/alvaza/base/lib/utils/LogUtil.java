package com.alvaza.base.lib.utils;

import android.util.Log;

/** Log of the audio SDK. */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
