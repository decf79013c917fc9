/*
 * Forwards lifecycle events to ImportMultipleViewModel: ON_CREATE calls onCreate, ON_PAUSE calls
 * onPause, and ON_DESTROY calls clearBaseLifecycleSubscriptions followed by onDestroy. Other
 * events, and every call with onAny set, do nothing.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportMultipleViewModel_LifecycleAdapter implements GeneratedAdapter {
    final ImportMultipleViewModel model;

    ImportMultipleViewModel_LifecycleAdapter(ImportMultipleViewModel importMultipleViewModel) {
        this.model = importMultipleViewModel;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        int callType = 1;
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Subscriptions are cleared before onDestroy runs, and each of the two calls needs
                // its own approval when a logger is present.
                if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                    this.model.clearBaseLifecycleSubscriptions();
                }
                if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.model.onDestroy();
                }
            } else if (event == Lifecycle.Event.ON_CREATE) {
                if (!hasLogger || logger.approveCall("onCreate", 1)) {
                    this.model.onCreate();
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                // Same approval rule as the other events: callType holds 1, the same value passed
                // literally above.
                if (hasLogger) {
                    if (logger.approveCall("onPause", callType)) {
                        this.model.onPause();
                    }
                } else {
                    this.model.onPause();
                }
            }
        }
    }
}
