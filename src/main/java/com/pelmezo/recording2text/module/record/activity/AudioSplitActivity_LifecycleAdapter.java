/*
 * Prepares the split screen on creation: ON_CREATE calls five activity methods in a fixed
 * sequence, from initViews to initAudioSplitModel, and every other event is ignored.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioSplitActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioSplitActivity activity;

  AudioSplitActivity_LifecycleAdapter(AudioSplitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Returns before any event check when skip is true.
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // Each step is gated the same way: with no logger it always runs, and otherwise it runs only
      // if approveCall returns true for its name, which keeps a method shared with another adapter
      // from running twice in one dispatch.
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
        activity.listenerSoftKeyBoardChange();
      }
      if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
        activity.initClickListeners();
      }
      if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
        activity.initAudioPlayer();
      }
      if (!hasLogger || logger.approveCall("initAudioSplitModel", 1)) {
        activity.initAudioSplitModel();
      }
    }
  }
}
