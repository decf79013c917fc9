/*
 * Maps lifecycle events onto AudioFileMergeViewModel methods: onCreate followed by listenerEvent
 * on ON_CREATE, onPause on ON_PAUSE, and clearBaseLifecycleSubscriptions on ON_DESTROY. Each
 * branch returns at once, so one event never reaches a second branch.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileMergeViewModel_LifecycleAdapter implements GeneratedAdapter {
    final AudioFileMergeViewModel viewModel;

    AudioFileMergeViewModel_LifecycleAdapter(AudioFileMergeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event ev, boolean onAny,
                         MethodCallsLogger logger) {
        // With no logger present each matched call runs; a logger decides per method name through
        // approveCall.
        boolean hasLogger = logger != null;
        if (!onAny) {
            // ON_DESTROY is tested first, but the order has no effect because each dispatch
            // carries exactly one event.
            if (ev == Lifecycle.Event.ON_DESTROY) {
                if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                    viewModel.clearBaseLifecycleSubscriptions();
                }
                return;
            }
            if (ev == Lifecycle.Event.ON_CREATE) {
                if (!hasLogger || logger.approveCall("onCreate", 1)) {
                    viewModel.onCreate();
                }
                if (!hasLogger || logger.approveCall("listenerEvent", 1)) {
                    viewModel.listenerEvent();
                }
                return;
            }
            if (ev == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("onPause", 1)) {
                    viewModel.onPause();
                }
                return;
            }
        }
    }
}
