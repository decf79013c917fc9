/*
 * Passes lifecycle events from an observed owner to a VERecorderViewModel. ON_DESTROY calls
 * clearBaseLifecycleSubscriptions() and ON_RESUME calls onLifeResume(). Every other event is
 * ignored. When a MethodCallsLogger is given, each call first needs its approval, which can skip a
 * method already called for the event.
 */
package com.pelmezo.recording2text.module.record.activity.recorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VERecorderViewModel_LifecycleAdapter implements GeneratedAdapter {
  final VERecorderViewModel model;

  VERecorderViewModel_LifecycleAdapter(VERecorderViewModel model) {
    this.model = model;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean justCreated,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // A call flagged justCreated invokes nothing here, whatever the event.
    if (justCreated) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        model.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
        model.onLifeResume();
      }
      return;
    }
  }
}
