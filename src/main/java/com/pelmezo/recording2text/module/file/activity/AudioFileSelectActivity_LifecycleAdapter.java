package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to the activity. Only ON_CREATE does anything, calling addViewsObserve.
 */
public class AudioFileSelectActivity_LifecycleAdapter implements GeneratedAdapter {
  final AudioFileSelectActivity activity;

  AudioFileSelectActivity_LifecycleAdapter(AudioFileSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // Without a logger, the call always runs. With one, it runs only if logger.approveCall returns
    // true for its name.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
        activity.addViewsObserve();
      }
    }
  }
}
