package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.OooOOO0_2;
import androidx.lifecycle.OooOOOO_2;
import androidx.lifecycle.o00Oo0;
import androidx.lifecycle.o0OOO0o;

/**
 * Routes lifecycle events to the activity. Only ON_CREATE does anything.
 */
public class DocumentImportActivity_LifecycleAdapter implements OooOOO0_2 {
  final DocumentImportActivity activity;

  DocumentImportActivity_LifecycleAdapter(DocumentImportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void OooO00o(o00Oo0 owner, OooOOOO_2.OooO0O0 event, boolean onAny, o0OOO0o logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == OooOOOO_2.OooO0O0.ON_CREATE) {
      // Click listeners are set up before the subscription. Each call is gated separately by the
      // logger, so one can run without the other.
      if (!hasLogger || logger.OooO00o("initClickListeners", 1)) {
        activity.initClickListeners();
      }
      if (!hasLogger || logger.OooO00o("subscribeFileToText", 1)) {
        activity.subscribeFileToText();
      }
    }
  }
}
