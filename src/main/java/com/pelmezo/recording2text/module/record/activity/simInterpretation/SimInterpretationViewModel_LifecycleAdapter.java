/*
 * Forwards lifecycle events to SimInterpretationViewModel. ON_CREATE calls onCreate() and
 * ON_DESTROY calls clearBaseLifecycleSubscriptions(), and all other events are ignored. When a
 * MethodCallsLogger is passed, a call runs only if approveCall agrees, which stops a method from
 * running twice for the same event.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SimInterpretationViewModel_LifecycleAdapter implements GeneratedAdapter {
  final SimInterpretationViewModel viewModel;

  SimInterpretationViewModel_LifecycleAdapter(SimInterpretationViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method here listens for ON_ANY, so that pass ends at once.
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
      return;
    }
  }
}
