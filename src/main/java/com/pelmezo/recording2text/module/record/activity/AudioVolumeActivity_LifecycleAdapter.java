/*
 * Sets up the volume screen when its owner is created: ON_CREATE runs six activity methods in
 * order, starting with loadIntent and ending with initAudioPlayer, and other events are ignored.
 * Each call is gated by the logger when one is passed in.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioVolumeActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioVolumeActivity activity;

  AudioVolumeActivity_LifecycleAdapter(AudioVolumeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Nothing runs at all when skip is true.
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // approveCall returns true only the first time it sees a name and call type in a dispatch,
      // so a method requested by more than one adapter runs once; a null logger lets every call
      // through in the written order.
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
