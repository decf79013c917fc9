/*
 * Passes lifecycle events to a RecorderPromptViewModel. ON_CREATE calls onLifeCreate(), ON_RESUME
 * calls onLifeResume(), ON_PAUSE calls onLifePause() and ON_DESTROY calls
 * clearBaseLifecycleSubscriptions(). Other events are ignored. Each call is subject to the
 * optional MethodCallsLogger's approval.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecorderPromptViewModel_LifecycleAdapter implements GeneratedAdapter {
  final RecorderPromptViewModel model;

  RecorderPromptViewModel_LifecycleAdapter(RecorderPromptViewModel model) {
    this.model = model;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean justCreated,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (justCreated) {
      return;
    }
    // Each branch returns after its call, so a single event triggers at most one model method.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        model.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    // onLifeCreate() runs only if this adapter receives ON_CREATE, and a justCreated call has
    // already returned above.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onLifeCreate", 1)) {
        model.onLifeCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onLifePause", 1)) {
        model.onLifePause();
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
