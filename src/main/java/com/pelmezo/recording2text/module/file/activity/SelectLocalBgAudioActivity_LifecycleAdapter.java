/*
 * Lifecycle adapter that runs SelectLocalBgAudioActivity.addViewsObserve on ON_CREATE only, and
 * the ON_ANY pass exits early.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SelectLocalBgAudioActivity_LifecycleAdapter implements GeneratedAdapter {
  final SelectLocalBgAudioActivity activity;

  SelectLocalBgAudioActivity_LifecycleAdapter(SelectLocalBgAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // A null logger runs the call directly, while a shared logger permits it only once per name
      // and flag.
      if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
        activity.addViewsObserve();
      }
    }
  }
}
