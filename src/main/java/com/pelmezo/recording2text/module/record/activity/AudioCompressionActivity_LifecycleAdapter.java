/*
 * Forwards lifecycle events to AudioCompressionActivity and runs its six setup methods in a fixed
 * order on ON_CREATE, ignoring every other event. When a MethodCallsLogger is passed, it decides
 * for each method name whether that call runs.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioCompressionActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioCompressionActivity activity;

  AudioCompressionActivity_LifecycleAdapter(AudioCompressionActivity activity) {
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
      // approveCall also records the name, so a logger shared by several adapters for one event
      // lets each named method run once.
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
