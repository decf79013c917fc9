/*
 * Lifecycle adapter that, on ON_CREATE, calls ImportAudioActivity's nine setup methods in a fixed
 * order, starting with loadIntentData and ending with initScanner. Other events do nothing, and
 * the ON_ANY pass returns at once.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImportAudioActivity_LifecycleAdapter implements GeneratedAdapter {
  final ImportAudioActivity activity;

  ImportAudioActivity_LifecycleAdapter(ImportAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Nothing here reacts to every event, so the ON_ANY pass has no work.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger, approveCall returns true only the first time for this name and flag, so a
      // second dispatch with the same logger skips each step. Without a logger, every step runs.
      if (!hasLogger || logger.approveCall("loadIntentData", 1)) {
        activity.loadIntentData();
      }
      if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
        activity.initTitleBar();
      }
      if (!hasLogger || logger.approveCall("initSearchView", 1)) {
        activity.initSearchView();
      }
      if (!hasLogger || logger.approveCall("initPlayerView", 1)) {
        activity.initPlayerView();
      }
      if (!hasLogger || logger.approveCall("initTabLayout", 1)) {
        activity.initTabLayout();
      }
      if (!hasLogger || logger.approveCall("initViewPager", 1)) {
        activity.initViewPager();
      }
      if (!hasLogger || logger.approveCall("initImportAudio", 1)) {
        activity.initImportAudio();
      }
      if (!hasLogger || logger.approveCall("initAutoSplit", 1)) {
        activity.initAutoSplit();
      }
      if (!hasLogger || logger.approveCall("initScanner", 1)) {
        activity.initScanner();
      }
    }
  }
}
