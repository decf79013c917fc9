/*
 * Lifecycle adapter that calls TextMaterialActivity.initClickListener when ON_CREATE arrives and
 * ignores all other events.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TextMaterialActivity_LifecycleAdapter implements GeneratedAdapter {
  final TextMaterialActivity activity;

  TextMaterialActivity_LifecycleAdapter(TextMaterialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // A shared logger approves this name once, so listeners are not attached twice if the event
      // is dispatched again.
      if (!hasLogger || logger.approveCall("initClickListener", 1)) {
        activity.initClickListener();
      }
    }
  }
}
