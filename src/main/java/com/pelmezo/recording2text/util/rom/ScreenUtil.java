package com.pelmezo.recording2text.util.rom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * The device's id (Settings.Secure.ANDROID_ID); empty where the system gives none.
     */
    @SuppressLint("HardwareIds")
    public static String getRomId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The screen's size in pixels, as "width*height".
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
