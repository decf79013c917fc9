/*
 * Routes lifecycle events to a PayViewModel. ON_DESTROY calls clearBaseLifecycleSubscriptions and
 * ON_RESUME calls onLifeResume; when a MethodCallsLogger is given, each is approved only once per
 * name and type.
 */
package com.pelmezo.recording2text.module.buy.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to the lifecycle callbacks of {@link PayViewModel}.
 */
public class PayViewModel_LifecycleAdapter implements GeneratedAdapter {
    final PayViewModel viewModel;
    PayViewModel_LifecycleAdapter(PayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, final boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // onAny calls are dropped, and any other event, such as ON_PAUSE, matches no branch and
        // does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
        // Every branch returns, so a single event triggers at most one callback.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
                viewModel.onLifeResume();
            }
            return;
        }
    }
}
