/*
 * Routes lifecycle events from an owner to a BaseViewModel; only ON_DESTROY has an effect, and it
 * calls clearBaseLifecycleSubscriptions.
 */
package com.pelmezo.recording2text.module.base.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to the lifecycle callbacks of {@link BaseViewModel}.
 */
public class BaseViewModel_LifecycleAdapter implements GeneratedAdapter {
    final BaseViewModel viewModel;
    BaseViewModel_LifecycleAdapter(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, final boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are dropped because this adapter has no ON_ANY handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call always runs. With one, approveCall lets each method name
            // and type through once, which stops a duplicate dispatch from clearing twice.
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
    }
}
