/*
 * Lifecycle adapter that triggers SpeakerSetNewActivity.addViewsObserve on ON_CREATE and does
 * nothing for other events or the ON_ANY pass.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SpeakerSetNewActivity_LifecycleAdapter implements GeneratedAdapter {
  final SpeakerSetNewActivity activity;

  SpeakerSetNewActivity_LifecycleAdapter(SpeakerSetNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // Without a logger the call always runs, and with one it runs only on the first approval for
      // this name.
      if (!hasLogger || logger.approveCall("addViewsObserve", 1)) {
        activity.addViewsObserve();
      }
    }
  }
}
