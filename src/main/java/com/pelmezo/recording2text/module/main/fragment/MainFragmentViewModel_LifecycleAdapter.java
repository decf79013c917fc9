/*
 * Routes lifecycle events to MainFragmentViewModel: creation runs initCallBack, pause runs
 * onPause, and destruction runs clearBaseLifecycleSubscriptions. All other events do nothing.
 */
package com.pelmezo.recording2text.module.main.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainFragmentViewModel_LifecycleAdapter implements GeneratedAdapter {
    final MainFragmentViewModel viewModel;

    MainFragmentViewModel_LifecycleAdapter(MainFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Records whether a logger was passed. With a logger, each call runs only if approveCall
        // allows that method name; without one, every matched call runs.
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        // The onAny pass returns immediately, so a dispatch meant for all events triggers nothing
        // here.
        if (onAny) {
            return;
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                this.viewModel.clearBaseLifecycleSubscriptions();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("initCallBack", 1)) {
                this.viewModel.initCallBack();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE && (!hasLogger || logger.approveCall("onPause", 1))) {
            this.viewModel.onPause();
        }
    }
}
