/*
 * Forwards lifecycle events to ProofEditViewModel. ON_CREATE calls onCreate, and ON_DESTROY calls
 * clearBaseLifecycleSubscriptions. Each call runs only when no logger is passed or the logger
 * approves it, and every other event, and any onAny pass, is ignored.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProofEditViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ProofEditViewModel viewModel;

  ProofEditViewModel_LifecycleAdapter(ProofEditViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger !=null;
    if (onAny) {
      return;
    }
    // Only ON_DESTROY and ON_CREATE are handled; all other events fall through with no call.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
    } else if (event == Lifecycle.Event.ON_CREATE) {
      // The logger check keeps onCreate from running more than once per event when several
      // observers are involved.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
    }
  }
}
