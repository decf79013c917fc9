/*
 * Forwards ON_DESTROY events of a LifecycleOwner to the wrapped ImportAudioModel, calling
 * clearBaseLifecycleSubscriptions and then onLifeDestroy; every other event is ignored. Nothing
 * runs when the call is flagged as skipped. When a MethodCallsLogger is supplied, each method runs
 * only if the logger approves it.
 */
package com.pelmezo.recording2text.module.main.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportAudioModel_LifecycleAdapter implements GeneratedAdapter {
  final ImportAudioModel model;

  ImportAudioModel_LifecycleAdapter(ImportAudioModel model) {
    this.model = model;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean skipped, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (skipped) return;
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        model.clearBaseLifecycleSubscriptions();
      }
      if (!hasLogger || logger.approveCall("onLifeDestroy", 1)) {
        model.onLifeDestroy();
      }
    }
  }
}
