/*
 * Forwards lifecycle events to AudioMixingActivity and runs four setup methods on ON_CREATE,
 * starting with the player callback, while ignoring every other event. A MethodCallsLogger, when
 * passed, approves each call by name.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioMixingActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioMixingActivity activity;

  AudioMixingActivity_LifecycleAdapter(AudioMixingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The ON_ANY pass is skipped because this adapter has no methods for it.
    if (onAny) {
      return;
    }
    // Without a logger every annotated method is called; with one, only approved calls run.
    if (event == Lifecycle.Event.ON_CREATE) {
      // approveCall records the name, so a logger shared by several adapters for one event lets
      // each method run once.
      if (!hasLogger || logger.approveCall("initHdPlayerCallBack", 1)) {
        activity.initHdPlayerCallBack();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
        activity.listenerSoftKeyBoardChange();
      }
      if (!hasLogger || logger.approveCall("initClickListener", 1)) {
        activity.initClickListener();
      }
    }
  }
}
