/*
 * Forwards lifecycle events of a RecorderActivity: ON_CREATE runs initNotification, initViews,
 * initFileNameEditView and initClick in that order, and ON_RESUME runs onLifeResume. A non-null
 * MethodCallsLogger lets each method name through only once per dispatch.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecorderActivity_LifecycleAdapter implements GeneratedAdapter {
    final RecorderActivity activity;

    RecorderActivity_LifecycleAdapter(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                        MethodCallsLogger validator) {
        // A null logger disables the name check, so each call runs.
        boolean hasLogger = validator != null;
        if (onAny) {
            return;
        }
        // Four setup calls run in sequence; initClick comes last, after initFileNameEditView.
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || validator.approveCall("initNotification", 1)) {
                activity.initNotification();
            }
            if (!hasLogger || validator.approveCall("initViews", 1)) {
                activity.initViews();
            }
            if (!hasLogger || validator.approveCall("initFileNameEditView", 1)) {
                activity.initFileNameEditView();
            }
            if (!hasLogger || validator.approveCall("initClick", 1)) {
                activity.initClick();
            }
            return;
        }
        // onLifeResume runs on every ON_RESUME this adapter receives.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || validator.approveCall("onLifeResume", 1)) {
                activity.onLifeResume();
            }
        }
    }
}
