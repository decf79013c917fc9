/*
 * Forwards lifecycle events to ImportMultipleActivity: on ON_CREATE it calls initImportDialog and
 * then initAutoSplitDialog, in that order. Every other event, and every call with onAny set, does
 * nothing.
 */
package com.pelmezo.recording2text.module.file.activity.importMultiple;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportMultipleActivity_LifecycleAdapter implements GeneratedAdapter {
    final ImportMultipleActivity activity;

    ImportMultipleActivity_LifecycleAdapter(ImportMultipleActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        int callType = 1;
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                // With a logger, a method runs only when the logger approves its name with call
                // type 1. Without a logger, it always runs.
                if (!hasLogger || logger.approveCall("initImportDialog", 1)) {
                    this.activity.initImportDialog();
                }
                if (hasLogger) {
                    if (logger.approveCall("initAutoSplitDialog", callType)) {
                        this.activity.initAutoSplitDialog();
                        // Both branches return so that the unlogged call below runs only when
                        // there is no logger.
                        return;
                    }
                    return;
                }
                this.activity.initAutoSplitDialog();
            }
        }
    }
}
