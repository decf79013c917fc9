/*
 * Runs the view model's cleanup when its lifecycle owner is destroyed: ON_DESTROY calls
 * clearBaseLifecycleSubscriptions and then onDestroy, and any other event does nothing.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioReviewDialogsViewModel_LifecycleAdapter implements GeneratedAdapter {
  final AudioReviewDialogsViewModel viewModel;

  AudioReviewDialogsViewModel_LifecycleAdapter(AudioReviewDialogsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // A true skip flag returns at once, whatever the event.
    if (skip) return;
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With a logger, a call runs only if approveCall accepts its name; with no logger, both
      // calls always run.
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
    }
  }
}
