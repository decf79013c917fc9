/*
 * Adapter that forwards lifecycle events from a LifecycleOwner to ClipboardViewModel methods:
 * ON_CREATE calls onCreate, ON_RESUME calls onResume, and ON_DESTROY clears base subscriptions
 * before calling onDestroy. Other events are ignored.
 */
package com.pelmezo.recording2text.module.record.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ClipboardViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ClipboardViewModel viewModel;

  ClipboardViewModel_LifecycleAdapter(ClipboardViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No methods are bound to ON_ANY, so the any-event pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With a logger, each method runs only if approveCall allows it for this name, which keeps
      // it from running twice; without a logger, calls always go through.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
          viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
          viewModel.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
          viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
          viewModel.onResume();
      }
      return;
    }
  }
}
