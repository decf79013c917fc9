/*
 * Forwards lifecycle events of a TextToVoiceActivity to its methods: ON_CREATE triggers nine setup
 * calls, from initData to initAudioPlayerView, and ON_RESUME triggers initClipboardMenu,
 * onLifeResume and subscribeFileToTextResult, each group in the written order. When a
 * MethodCallsLogger is passed, approveCall lets each name through once and skips repeats of a name
 * it already approved in that dispatch. All other events leave the activity untouched.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TextToVoiceActivity_LifecycleAdapter implements GeneratedAdapter {
    final TextToVoiceActivity activity;

    TextToVoiceActivity_LifecycleAdapter(TextToVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                        MethodCallsLogger validator) {
        // With no logger nothing is filtered, and each listed call runs.
        boolean hasLogger = validator != null;
        // The any-event pass has no bound methods, so it ends here.
        if (onAny) {
            return;
        }
        // initData runs first and initAudioPlayerView last; reordering these calls changes the
        // setup sequence the activity sees.
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || validator.approveCall("initData", 1)) {
                activity.initData();
            }
            if (!hasLogger || validator.approveCall("localBgm", 1)) {
                activity.localBgm();
            }
            if (!hasLogger || validator.approveCall("initEditText", 1)) {
                activity.initEditText();
            }
            if (!hasLogger || validator.approveCall("initClick", 1)) {
                activity.initClick();
            }
            if (!hasLogger || validator.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || validator.approveCall("setTitleBarListener", 1)) {
                activity.setTitleBarListener();
            }
            if (!hasLogger || validator.approveCall("subscribeUserInfoBeanUseCase", 1)) {
                activity.subscribeUserInfoBeanUseCase();
            }
            if (!hasLogger || validator.approveCall("useCaseObservable", 1)) {
                activity.useCaseObservable();
            }
            if (!hasLogger || validator.approveCall("initAudioPlayerView", 1)) {
                activity.initAudioPlayerView();
            }
            return;
        }
        // All three calls run on each ON_RESUME this adapter receives, so
        // subscribeFileToTextResult runs again on every resume, not only once.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || validator.approveCall("initClipboardMenu", 1)) {
                activity.initClipboardMenu();
            }
            if (!hasLogger || validator.approveCall("onLifeResume", 1)) {
                activity.onLifeResume();
            }
            if (!hasLogger || validator.approveCall("subscribeFileToTextResult", 1)) {
                activity.subscribeFileToTextResult();
            }
        }
    }
}
