/*
 * Forwards lifecycle events to an AudioFileSelectViewModel. ON_CREATE calls getUseCaseAndSetTitle
 * and ON_DESTROY calls clearBaseLifecycleSubscriptions, while every other event is ignored.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioFileSelectViewModel_LifecycleAdapter implements GeneratedAdapter {
  final AudioFileSelectViewModel viewModel;

  AudioFileSelectViewModel_LifecycleAdapter(AudioFileSelectViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // Without a logger, each call always runs. With one, a call runs only if logger.approveCall
    // returns true for its name.
    boolean hasLogger = logger != null;
    // An onAny dispatch returns at once, since neither method is bound to every event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      // Ends early because an event matches at most one branch, so the ON_CREATE test below cannot
      // also succeed.
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("getUseCaseAndSetTitle", 1)) {
        viewModel.getUseCaseAndSetTitle();
      }
    }
  }
}
