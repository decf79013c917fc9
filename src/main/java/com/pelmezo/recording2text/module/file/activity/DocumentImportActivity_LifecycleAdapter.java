/*
 * Forwards ON_CREATE to a DocumentImportActivity, calling initClickListeners and then
 * subscribeFileToText; any other event or onAny dispatch does nothing.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DocumentImportActivity_LifecycleAdapter implements GeneratedAdapter {
  final DocumentImportActivity activity;

  DocumentImportActivity_LifecycleAdapter(DocumentImportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // With no logger both calls run; with one, each needs its own approveCall result, so either
    // can run alone.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
        activity.initClickListeners();
      }
      if (!hasLogger || logger.approveCall("subscribeFileToText", 1)) {
        activity.subscribeFileToText();
      }
    }
  }
}
