/*
 * Sets up the speed and tone screen when its owner is created: on ON_CREATE it calls six activity
 * methods one after another, from loadIntent to initAudioPlayer, and other events do nothing. A
 * logger, when given, can approve or block each call.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioSpeedToneChangeActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioSpeedToneChangeActivity activity;

  AudioSpeedToneChangeActivity_LifecycleAdapter(AudioSpeedToneChangeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // When skip is true nothing is dispatched, so none of the setup calls run.
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // Within one dispatch the logger approves a given name and call type only once, so a method
      // that another adapter also requests runs once; without a logger every call here runs in the
      // order written.
      if (!hasLogger || logger.approveCall("loadIntent", 1)) {
        activity.loadIntent();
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
      if (!hasLogger || logger.approveCall("loadAudio", 1)) {
        activity.loadAudio();
      }
      if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
        activity.initAudioPlayer();
      }
    }
  }
}
