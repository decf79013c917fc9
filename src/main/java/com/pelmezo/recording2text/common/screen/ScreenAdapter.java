/*
 * Rewrites density, scaledDensity and densityDpi so that a chosen width in dp spans the screen's
 * pixel width. recordScreenMetrics measures the device width in dp into a static field, which
 * adaptActivity later uses as its target, while adaptApplication and adaptActivityTo360Dp use a
 * fixed 360. The first adaptation stores the starting density and font scale and registers a
 * listener that refreshes the stored scaledDensity when the configuration changes. All state is
 * static and shared, so each call overwrites the values the previous call wrote.
 */
package com.pelmezo.recording2text.common.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.pelmezo.recording2text.util.Logger;

public class ScreenAdapter {

    /**
     * Stays 360 until recordScreenMetrics runs. For example, 1080 px at density 3.0 gives 360 dp.
     */
    private static float screenWidthDp = 360; // 默认屏幕宽度

    // 保存App加载之初的屏幕密度和屏幕密度比例
    private static float initialDensity;
    /**
     * A zero initialDensity means nothing has been stored yet. Both adapt methods test it, so the
     * font listener is registered only once per process.
     */
    private static float initialScaledDensity;

    /**
     * Reads the default display's metrics through WindowManager and derives the width in dp as
     * widthPixels / density. For example, 1080 / 2.75 ≈ 392.7 dp. The other values are only
     * logged.
     */
    public static void recordScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context
                .WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        // The metrics are filled into a freshly created DisplayMetrics object, not into the
        // Resources object that the adapt methods overwrite.
        wm.getDefaultDisplay().getMetrics(dm);
        // 获取屏幕的宽度（像素）
        int width = dm.widthPixels;
        // 获取屏幕的高度（像素）
        int height = dm.heightPixels;
        // 屏幕的密度  0.75 / 1.0 / 1.5
        float density = dm.density;
        // 屏幕密度dpi：120 / 160 / 240
        int densityDpi = dm.densityDpi;

        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        screenWidthDp = width / density;

        Log.d("h_bl", "屏幕宽度（像素）：" + width);
        Log.d("h_bl", "屏幕高度（像素）：" + height);
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d("h_bl", "屏幕宽度（dp）：" + (int) screenWidthDp);
        Log.d("h_bl", "屏幕高度（dp）：" + (int) (height / density));
    }

    public static void adaptActivityTo360Dp(Activity activity) {
        adaptActivityToWidth(activity, 360);
    }

    /**
     * Records the screen width first so that a later adaptActivity has a measured target. It then
     * fits the application metrics to 360 dp, whatever width was recorded.
     */
    public static void adaptApplication(final Application application) {
        recordScreenMetrics(application);
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Without this check every call would register another ComponentCallbacks listener.
        if (initialDensity == 0) {
            // 记录初始的密度和字体缩放
            initialDensity = appDisplayMetrics.density;
            initialScaledDensity = appDisplayMetrics.scaledDensity;

            // 添加字体变化的监听器
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // 字体发生更改，重新记录scaledDensity
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // The fontScale > 0 guard skips null or unset configurations. Only the
                        // stored value changes, not the metrics currently in use.
                        initialScaledDensity = application.getResources().getDisplayMetrics()
                                                          .scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // 计算屏幕的缩放比例
        float targetDensity = appDisplayMetrics.widthPixels / 360f;

        // scaledDensity is set equal to density, so sp units map to the same pixel count as dp
        // units.
        float targetScaledDensity = targetDensity;
        // 160 dpi corresponds to density 1.0. For example, 3.0 gives 480, and the int cast
        // truncates, so 2.7 gives 432.
        int targetDensityDpi = (int) (160 * targetDensity);

        // 替换Application的DisplayMetrics
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * Does nothing for a null activity. Otherwise it divides a pixel length by the target width to
     * get the density, then writes it to both the application and the activity metrics.
     */
    public static void adaptActivityToWidth(Activity activity, float width) {
        if (activity == null) {
            return;
        }

        Application application = activity.getApplication();
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        if (initialDensity == 0) {
            // 记录初始的密度和字体缩放
            initialDensity = appDisplayMetrics.density;
            initialScaledDensity = appDisplayMetrics.scaledDensity;

            // 添加字体变化的监听器
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // 字体发生更改，重新记录scaledDensity
                    if (newConfig != null && newConfig.fontScale > 0) {
                        initialScaledDensity = application.getResources().getDisplayMetrics()
                                .scaledDensity;
                        Logger.logDebug("ScreenAdaptation", "onConfigurationChanged " + initialScaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // 计算需要的屏幕密度
        float targetDensity = appDisplayMetrics.widthPixels / width;
        // The width-based value above stays in place when the orientation is neither landscape nor
        // portrait.
        int screenOrientation = activity.getResources().getConfiguration().orientation;

        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape heightPixels is divided instead. For example, with 1080 px height and
            // 360 dp, density becomes 3.0.
            targetDensity = appDisplayMetrics.heightPixels / width;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            targetDensity = appDisplayMetrics.widthPixels / width;
        }

        float targetScaledDensity = targetDensity;
        int targetDensityDpi = (int) (160 * targetDensity);

        // 替换Application的DisplayMetrics
        appDisplayMetrics.density = targetDensity;
        // The same three values are written to the application metrics and the activity metrics,
        // so resources resolved through either context use one density.
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // 替换Activity的DisplayMetrics
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * Uses the width recorded by recordScreenMetrics, or 360 if it never ran. For example, a
     * recorded 392.7 dp on 1080 px gives 1080 / 392.7 ≈ 2.75, which is about the device's own
     * density.
     */
    public static void adaptActivity(Activity activity) {
        adaptActivityToWidth(activity, screenWidthDp);
    }
}
