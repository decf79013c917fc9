/*
 * Dispatches lifecycle events to ImageAlbumActivity. On ON_CREATE it calls clickEvent,
 * recyclerCreate and initSpinner in that order. It ignores the onAny pass and every other event.
 */
package com.pelmezo.recording2text.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageAlbumActivity_LifecycleAdapter implements GeneratedAdapter {
    final ImageAlbumActivity activity;

    ImageAlbumActivity_LifecycleAdapter(ImageAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass has nothing to call, so only the specific-event pass runs methods.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With no logger every method runs. With a logger, approveCall declines a method
            // already called in this dispatch, so no method runs twice.
            if (!hasLogger || logger.approveCall("clickEvent", 1)) {
                activity.clickEvent();
            }
            if (!hasLogger || logger.approveCall("recyclerCreate", 1)) {
                activity.recyclerCreate();
            }
            if (!hasLogger || logger.approveCall("initSpinner", 1)) {
                activity.initSpinner();
            }
        }
    }
}
