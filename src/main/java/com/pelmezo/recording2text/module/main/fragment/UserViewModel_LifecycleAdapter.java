/*
 * Forwards lifecycle events to UserViewModel: creation calls onItemCreate and destruction calls
 * clearBaseLifecycleSubscriptions. Every other event, including the onAny pass, is ignored.
 */
package com.pelmezo.recording2text.module.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class UserViewModel_LifecycleAdapter implements GeneratedAdapter {
    final UserViewModel viewModel;

    UserViewModel_LifecycleAdapter(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // When a logger is passed, a method runs only if approveCall returns true for its name. A
        // null logger lets every matched call through.
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        if (onAny) {
            return;
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                this.viewModel.clearBaseLifecycleSubscriptions();
            }
        } else if (event == Lifecycle.Event.ON_CREATE && (!hasLogger || logger.approveCall("onItemCreate", 1))) {
            this.viewModel.onItemCreate();
        }
    }
}
