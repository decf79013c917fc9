/*
 * On ON_CREATE, runs four AudioStereoSynthesisActivity setup methods in a fixed order:
 * initHdPlayerCallBack, initTitleBar, listenerSoftKeyBoardChange, then initClickListener. Every
 * other event, including the ON_ANY pass, is ignored.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioStereoSynthesisActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioStereoSynthesisActivity activity;

  AudioStereoSynthesisActivity_LifecycleAdapter(AudioStereoSynthesisActivity activity) {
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
      // With a logger, each method is checked on its own, so one already approved for this event
      // is skipped while the rest still run.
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
      return;
    }
  }
}
