package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.OooOOO0_2;
import androidx.lifecycle.OooOOOO_2;
import androidx.lifecycle.o00Oo0;
import androidx.lifecycle.o0OOO0o;

/**
 * Routes lifecycle events to the activity. Only ON_CREATE does anything.
 */
public class FileCloudSaveActivity_LifecycleAdapter implements OooOOO0_2 {
  final FileCloudSaveActivity activity;

  FileCloudSaveActivity_LifecycleAdapter(FileCloudSaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void OooO00o(o00Oo0 owner, OooOOOO_2.OooO0O0 event, boolean onAny, o0OOO0o logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == OooOOOO_2.OooO0O0.ON_CREATE) {
      // initListener runs before initDialog. Each call is gated separately by the logger when one
      // is given.
      if (!hasLogger || logger.OooO00o("initListener", 1)) {
        activity.initListener();
      }
      if (!hasLogger || logger.OooO00o("initDialog", 1)) {
        activity.initDialog();
      }
    }
  }
}
