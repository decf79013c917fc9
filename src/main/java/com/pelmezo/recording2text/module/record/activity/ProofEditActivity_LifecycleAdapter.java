/*
 * Relays lifecycle events to ProofEditActivity. On ON_CREATE it calls init and then
 * liveDataObservable, each only when there is no logger or the logger approves the call. Every
 * other event does nothing, and so does any pass with onAny set.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProofEditActivity_LifecycleAdapter implements GeneratedAdapter {
  final ProofEditActivity activity;

  ProofEditActivity_LifecycleAdapter(ProofEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger !=null;
    if (onAny) {
      // Returns early because this adapter has no handler for the catch-all event.
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When a logger is present, approveCall lets each method run once for an event.
      if (!hasLogger || logger.approveCall("init", 1)) {
        activity.init();
      }
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
    }
  }
}
