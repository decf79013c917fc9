/*
 * Forwards lifecycle events from an owner to a FrameFlagViewModel: ON_CREATE calls onCreate,
 * ON_DESTROY calls clearBaseLifecycleSubscriptions, and every other event does nothing. When a
 * MethodCallsLogger is supplied, a call runs only if approveCall returns true for that method
 * name.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FrameFlagViewModel_LifecycleAdapter implements GeneratedAdapter {
  final FrameFlagViewModel viewModel;

  FrameFlagViewModel_LifecycleAdapter(FrameFlagViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The onAny pass has no method to call, so it returns before the event is examined.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
    }
  }
}
