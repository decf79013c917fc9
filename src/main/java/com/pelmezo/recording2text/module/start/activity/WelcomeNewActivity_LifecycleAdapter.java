/*
 * Relays lifecycle events to WelcomeNewActivity. On ON_CREATE it calls initView and then
 * initRequest on the wrapped activity, in that order. It ignores every other event and the onAny
 * pass.
 */
package com.pelmezo.recording2text.module.start.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WelcomeNewActivity_LifecycleAdapter implements GeneratedAdapter {

    final WelcomeNewActivity activity;

    WelcomeNewActivity_LifecycleAdapter(WelcomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No handler here listens to every event, so the onAny pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, each call runs only if the logger approves it, which keeps a method
            // from running twice for the same event. Without a logger, both calls always run.
            if (!hasLogger || logger.approveCall("initView", 1)) {
                activity.initView();
            }
            if (!hasLogger || logger.approveCall("initRequest", 1)) {
                activity.initRequest();
            }
        }
    }
}
