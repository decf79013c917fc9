/*
 * Passes lifecycle events to VoiceChangerRecorderActivity. Only ON_CREATE has an effect: it calls
 * initView(), initFileNameEditView() and subscribeLoginData() in that order. Each call is subject
 * to the optional MethodCallsLogger's approval, and all other events, or a justCreated call, do
 * nothing.
 */
package com.pelmezo.recording2text.module.record.activity.recorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VoiceChangerRecorderActivity_LifecycleAdapter implements GeneratedAdapter {
  final VoiceChangerRecorderActivity activity;

  VoiceChangerRecorderActivity_LifecycleAdapter(VoiceChangerRecorderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean justCreated,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (justCreated) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initView", 1)) {
        // Views are set up first, so initFileNameEditView() and subscribeLoginData() run after
        // initView() has finished.
        activity.initView();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        activity.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
        activity.subscribeLoginData();
      }
      return;
    }
  }
}
