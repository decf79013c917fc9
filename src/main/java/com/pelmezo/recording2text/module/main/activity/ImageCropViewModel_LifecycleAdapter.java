/*
 * Sends lifecycle events to ImageCropViewModel. ON_CREATE calls onCreate. ON_DESTROY calls
 * clearBaseLifecycleSubscriptions and then onDestroy. The onAny pass and other events do nothing.
 */
package com.pelmezo.recording2text.module.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImageCropViewModel_LifecycleAdapter implements GeneratedAdapter {
    final ImageCropViewModel viewModel;

    ImageCropViewModel_LifecycleAdapter(ImageCropViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Subscriptions are cleared before the view model's own onDestroy runs.
            if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
                viewModel.clearBaseLifecycleSubscriptions();
            }
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                viewModel.onDestroy();
            }
            // Ends the destroy handling, so the create branch is never checked for a destroy
            // event.
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Without a logger this always runs. With one, it runs only if approveCall approves
            // the name.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
        }
    }
}
