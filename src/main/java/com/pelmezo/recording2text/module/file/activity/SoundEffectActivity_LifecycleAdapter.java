/*
 * Lifecycle adapter that invokes SoundEffectActivity.addViewsObserve at ON_CREATE and leaves every
 * other event untouched.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SoundEffectActivity_LifecycleAdapter implements GeneratedAdapter {
  final SoundEffectActivity activity;

  SoundEffectActivity_LifecycleAdapter(SoundEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // approveCall rejects a repeat of this name and flag on the same logger, so the observer
      // setup is not added twice.
      if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
        activity.addViewsObserve();
      }
    }
  }
}
