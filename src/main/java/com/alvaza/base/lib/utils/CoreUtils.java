package com.alvaza.base.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/** Device and display helpers of the audio SDK. */
public class CoreUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to pixels by the display of the context given to init (the system's before). */
    public static float dpToPixel(float dp) {
        Resources res = appContext != null ? appContext.getResources() : Resources.getSystem();
        return dp * res.getDisplayMetrics().density;
    }
}
