/*
 * Prepares the stereo surround screen on creation: ON_CREATE calls initViews,
 * listenerSoftKeyBoardChange, initClickListeners and initAudioPlayer in that order, and no other
 * event triggers anything.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioStereoSurroundActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioStereoSurroundActivity activity;

  AudioStereoSurroundActivity_LifecycleAdapter(AudioStereoSurroundActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // A true skip flag ends the call immediately.
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // Without a logger each step runs; with one, a step runs only when approveCall accepts its
      // name, so a method already called in this dispatch is not called again.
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
    }
  }
}
