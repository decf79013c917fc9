/*
 * Adapter that forwards lifecycle events to RecordAndTranslatingViewModel: ON_DESTROY clears its
 * base subscriptions and ON_RESUME calls onLifeResume. Every other event, including the ON_ANY
 * pass, is ignored.
 */
package com.pelmezo.recording2text.module.record.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecordAndTranslatingViewModel_LifecycleAdapter implements GeneratedAdapter {
  final RecordAndTranslatingViewModel viewModel;

  RecordAndTranslatingViewModel_LifecycleAdapter(RecordAndTranslatingViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // A null logger skips the approval check; otherwise approveCall decides by method name
      // whether the call still has to run.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
          viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
          viewModel.onLifeResume();
      }
      return;
    }
  }
}
