/*
 * Passes lifecycle events to RecorderPromptActivity. Only ON_CREATE does anything: it runs
 * initData(), initTitleBar(), initViews(), initFileNameEditView(), initClicks() and initRecorder()
 * in that fixed order. An optional MethodCallsLogger must approve each call, and a justCreated
 * call invokes nothing.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RecorderPromptActivity_LifecycleAdapter implements GeneratedAdapter {
  final RecorderPromptActivity activity;

  RecorderPromptActivity_LifecycleAdapter(RecorderPromptActivity activity) {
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
      if (!hasLogger || logger.approveCall("initData", 1)) {
        // Data is initialized before any view setup, so the later init steps run after it.
        activity.initData();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      if (!hasLogger || logger.approveCall("initFileNameEditView", 1)) {
        activity.initFileNameEditView();
      }
      if (!hasLogger || logger.approveCall("initClicks", 1)) {
        activity.initClicks();
      }
      if (!hasLogger || logger.approveCall("initRecorder", 1)) {
        // Runs last, after the views and click handlers have been set up.
        activity.initRecorder();
      }
      return;
    }
  }
}
