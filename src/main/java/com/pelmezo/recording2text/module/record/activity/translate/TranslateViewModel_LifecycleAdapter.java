/*
 * Dispatches lifecycle events to TranslateViewModel. ON_CREATE runs onCreate then
 * subscribeRecognize, ON_DESTROY runs clearBaseLifecycleSubscriptions then onDestroy, and ON_PAUSE
 * runs onPause. Other events and the ON_ANY pass are ignored.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TranslateViewModel_LifecycleAdapter implements GeneratedAdapter {
  final TranslateViewModel viewModel;

  TranslateViewModel_LifecycleAdapter(TranslateViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a non-null logger, approveCall lets each named method run at most once per event, so
      // it is not invoked twice when more than one adapter receives the event.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      if (!hasLogger || logger.approveCall("subscribeRecognize", 1)) {
        viewModel.subscribeRecognize();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // The base subscriptions are cleared before the view model's own onDestroy runs.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
