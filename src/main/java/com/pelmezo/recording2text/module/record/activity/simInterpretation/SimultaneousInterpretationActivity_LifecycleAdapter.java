/*
 * Forwards lifecycle events to SimultaneousInterpretationActivity. It calls initNotification() on
 * ON_CREATE and ignores every other event, including the ON_ANY pass. A non-null MethodCallsLogger
 * gates the call through approveCall, so the method runs once per event even when several adapters
 * see it.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SimultaneousInterpretationActivity_LifecycleAdapter implements GeneratedAdapter {
  final SimultaneousInterpretationActivity activity;

  SimultaneousInterpretationActivity_LifecycleAdapter(SimultaneousInterpretationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initNotification", 1)) {
        activity.initNotification();
      }
      return;
    }
  }
}
