/*
 * Routes lifecycle events of a RecordAndTranslatingActivityAB to its setup methods: ON_CREATE runs
 * eight calls in a fixed order and ON_RESUME runs onLifeResume. An optional MethodCallsLogger
 * gates each call by name, so a method it already approved during the current dispatch is skipped
 * instead of running twice. Other events do nothing.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecordAndTranslatingActivityAB_LifecycleAdapter implements GeneratedAdapter {
    /**
     * Receives every forwarded call; set once at construction.
     */
    final RecordAndTranslatingActivityAB activity;

    RecordAndTranslatingActivityAB_LifecycleAdapter(RecordAndTranslatingActivityAB activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                        MethodCallsLogger validator) {
        // A null logger means no filtering, so every call below runs.
        boolean hasLogger = validator != null;
        // The any-event pass has nothing bound here, so it returns at once.
        if (onAny) {
            return;
        }
        // Calls run in the written order; moving one changes when it runs relative to the others,
        // e.g. initClick after initViews.
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || validator.approveCall("viewEventSubscribe", 1)) {
                activity.viewEventSubscribe();
            }
            if (!hasLogger || validator.approveCall("initViews", 1)) {
                activity.initViews();
            }
            if (!hasLogger || validator.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || validator.approveCall("initNotification", 1)) {
                activity.initNotification();
            }
            if (!hasLogger || validator.approveCall("subscribeLoginData", 1)) {
                activity.subscribeLoginData();
            }
            if (!hasLogger || validator.approveCall("createObserver", 1)) {
                activity.createObserver();
            }
            if (!hasLogger || validator.approveCall("initClick", 1)) {
                activity.initClick();
            }
            if (!hasLogger || validator.approveCall("registerBroadcastReceiver", 1)) {
                activity.registerBroadcastReceiver();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || validator.approveCall("onLifeResume", 1)) {
                activity.onLifeResume();
            }
        }
    }
}
