/*
 * Classifies the running device. isTablet converts the shorter physical side of the display to dp
 * and compares it with 600. isFoldDevice asks a vendor feature-config class, found by reflection,
 * for a fold flag.
 */
package com.pelmezo.recording2text.util;

import android.app.Activity;
import android.os.Build;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceType {
    /**
     * 用于判断设备是手机还是平板，
     */
    public static boolean isTablet(Activity activity) {

        if (activity == null) return false;

        boolean isTablet = false;

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();

        // Display.Mode needs API 23, so older systems are always reported as not tablets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int longResolution = defaultDisplay.getMode().getPhysicalHeight();// 窗口的高度
            int shortResolution = defaultDisplay.getMode().getPhysicalWidth();// 窗口的宽度
            float density = activity.getResources().getConfiguration().densityDpi;// 屏幕的像素密度

            float width = Math.min(longResolution, shortResolution);// 窗口宽度像素值
            // Pixels times 160 over densityDpi gives dp. A 1200 px short side at 320 dpi is 600 dp
            // and counts as a tablet, while 1080 px at 480 dpi is 360 dp.
            int dp = (int) (width / density * 160f);// 窗口宽度dp值
            isTablet = dp >= 600;// dp>=600应该就是平板设备
        }
        return isTablet;
    }

    public static boolean isFoldDevice() {
        try {
            // The class is loaded by name so the code still runs where that class is absent. Any
            // of the listed reflection failures, or a result that is not a Boolean, returns false.
            Class<?> oplusFeatureConfigManagerClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstanceMethod = oplusFeatureConfigManagerClass.getMethod("getInstance");
            Object oplusFeatureConfigManagerInstance = getInstanceMethod.invoke(null);
            Method hasFeatureMethod = oplusFeatureConfigManagerClass.getDeclaredMethod("hasFeature", String.class);
            Object isFold = hasFeatureMethod.invoke(oplusFeatureConfigManagerInstance, "oplus.hardware.type.fold");
            if (isFold instanceof Boolean) {
                return (boolean) isFold;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
