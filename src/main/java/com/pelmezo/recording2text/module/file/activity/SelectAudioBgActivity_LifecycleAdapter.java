/*
 * Lifecycle adapter that calls SelectAudioBgActivity.addViewsObserve when the activity reaches
 * ON_CREATE and ignores every other event.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SelectAudioBgActivity_LifecycleAdapter implements GeneratedAdapter {
  final SelectAudioBgActivity activity;

  SelectAudioBgActivity_LifecycleAdapter(SelectAudioBgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // If two dispatches share a logger, the first approveCall returns true and the second
      // returns false, so addViewsObserve runs once.
      if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
        activity.addViewsObserve();
      }
    }
  }
}
