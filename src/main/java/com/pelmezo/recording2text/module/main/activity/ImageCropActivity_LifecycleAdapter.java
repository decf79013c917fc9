/*
 * Forwards lifecycle events to ImageCropActivity. Each ON_RESUME calls onRefreshState. ON_CREATE
 * calls the no-argument onCreate, then setTextContent, then createEvent. The onAny pass and other
 * events are ignored.
 */
package com.pelmezo.recording2text.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageCropActivity_LifecycleAdapter implements GeneratedAdapter {
    final ImageCropActivity activity;

    ImageCropActivity_LifecycleAdapter(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // Runs on every resume, including the first one after create.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onRefreshState", 1)) {
                activity.onRefreshState();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                // This no-argument onCreate is a separate method from the framework's
                // onCreate(Bundle).
                activity.onCreate();
            }
            if (!hasLogger || logger.approveCall("setTextContent", 1)) {
                activity.setTextContent();
            }
            if (!hasLogger || logger.approveCall("createEvent", 1)) {
                activity.createEvent();
            }
        }
    }
}
