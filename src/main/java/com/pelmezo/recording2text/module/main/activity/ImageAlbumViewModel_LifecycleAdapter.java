/*
 * Drives ImageAlbumViewModel from lifecycle events. ON_CREATE calls useCaseObservable, onCreate
 * and events in that order. ON_DESTROY calls only clearBaseLifecycleSubscriptions. Other events
 * and the onAny pass do nothing.
 */
package com.pelmezo.recording2text.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageAlbumViewModel_LifecycleAdapter implements GeneratedAdapter {
    final ImageAlbumViewModel viewModel;

    ImageAlbumViewModel_LifecycleAdapter(ImageAlbumViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // Returns right after clearing, so a destroy event never reaches the create branch below.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // A null logger means no filtering. Otherwise approveCall skips any of these calls
            // already made for this dispatch.
            if (!hasLogger || logger.approveCall("useCaseObservable", 1)) {
                viewModel.useCaseObservable();
            }
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
            if (!hasLogger || logger.approveCall("events", 1)) {
                viewModel.events();
            }
        }
    }
}
