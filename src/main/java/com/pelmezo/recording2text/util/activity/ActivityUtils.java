/*
 * Decides whether an Activity can still be used: a null, finishing or (from API 17) destroyed
 * activity counts as dead, and isActivityAlive is the negation.
 */
package com.pelmezo.recording2text.util.activity;

import android.app.Activity;
import android.os.Build;

public class ActivityUtils {

    @Deprecated
    public static boolean isActivityAlive(Activity activity) {
        return !isActivityDead(activity);
    }

    @Deprecated
    public static boolean isActivityDead(Activity activity) {
        if (activity == null) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices fall back to isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (activity.isFinishing() || activity.isDestroyed())) {
            return true;
        }

        return activity.isFinishing();

    }
}
