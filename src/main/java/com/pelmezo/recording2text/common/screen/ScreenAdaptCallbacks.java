/*
 * Applies density adaptation to each BaseActivity when it is created, started and resumed. An
 * activity whose shouldInitRequest returns true is fitted to a fixed 360 dp width, and any other
 * BaseActivity to the device width that ScreenAdapter recorded. Other activities are skipped, and
 * the pause, stop, save-state and destroy callbacks do nothing.
 */
package com.pelmezo.recording2text.common.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelmezo.recording2text.module.base.activity.BaseActivity;

public class ScreenAdaptCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The cast is guarded by this check, so only BaseActivity subclasses reach
        // shouldInitRequest.
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.shouldInitRequest()) {
                ScreenAdapter.adaptActivityTo360Dp(activity);
            } else {
                ScreenAdapter.adaptActivity(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Adaptation is repeated on start and resume because ScreenAdapter also writes the
        // application's shared DisplayMetrics, and another activity may have changed those values
        // in the meantime.
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.shouldInitRequest()) {
                ScreenAdapter.adaptActivityTo360Dp(activity);
            } else {
                ScreenAdapter.adaptActivity(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.shouldInitRequest()) {
                ScreenAdapter.adaptActivityTo360Dp(activity);
            } else {
                ScreenAdapter.adaptActivity(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
