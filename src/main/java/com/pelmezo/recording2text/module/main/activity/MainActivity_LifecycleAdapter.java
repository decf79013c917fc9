/*
 * Dispatches lifecycle events to MainActivity. ON_CREATE runs twelve setup methods in a fixed
 * order: configs, subscriptions, the view pager, click listeners, a token check, PCM file
 * recovery, then audio import and the auto-split subscriptions. ON_RESUME refreshes the floating
 * VIP button and the user center. The onAny pass and other events call nothing.
 */
package com.pelmezo.recording2text.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainActivity_LifecycleAdapter implements GeneratedAdapter {
    final MainActivity activity;

    MainActivity_LifecycleAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Nothing is registered for every event, so the onAny pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // initConfigs runs first, before any subscription or view setup below.
            if (!hasLogger || logger.approveCall("initConfigs", 1)) {
                activity.initConfigs();
            }
            if (!hasLogger || logger.approveCall("subscribeLoginBindData", 1)) {
                activity.subscribeLoginBindData();
            }
            if (!hasLogger || logger.approveCall("subscribeGoogleLoginProgress", 1)) {
                activity.subscribeGoogleLoginProgress();
            }
            if (!hasLogger || logger.approveCall("initFragmentViewPager", 1)) {
                // The view pager is set up before initClickListener.
                activity.initFragmentViewPager();
            }
            if (!hasLogger || logger.approveCall("initClickListener", 1)) {
                activity.initClickListener();
            }
            if (!hasLogger || logger.approveCall("checkUserTokenInvalid", 1)) {
                // The token check runs after the login subscriptions above.
                activity.checkUserTokenInvalid();
            }
            if (!hasLogger || logger.approveCall("subscribeUpdateStateAction", 1)) {
                activity.subscribeUpdateStateAction();
            }
            if (!hasLogger || logger.approveCall("checkRecorderPcmFiles", 1)) {
                activity.checkRecorderPcmFiles();
            }
            if (!hasLogger || logger.approveCall("subscribeAddAudioModelResult", 1)) {
                activity.subscribeAddAudioModelResult();
            }
            if (!hasLogger || logger.approveCall("subscribeExtAudioImportReceiverUseCase", 1)) {
                activity.subscribeExtAudioImportReceiverUseCase();
            }
            if (!hasLogger || logger.approveCall("subscribeProgressDialog", 1)) {
                activity.subscribeProgressDialog();
            }
            if (!hasLogger || logger.approveCall("subscribeAutoSplit", 1)) {
                activity.subscribeAutoSplit();
            }
            // Keeps a create event from reaching the resume branch.
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Runs on every resume, so the VIP button and user center reflect changes made while
            // the activity was paused.
            if (!hasLogger || logger.approveCall("invalidBtnFloatVip", 1)) {
                activity.invalidBtnFloatVip();
            }
            if (!hasLogger || logger.approveCall("invalidUserCenter", 1)) {
                activity.invalidUserCenter();
            }
        }
    }
}
