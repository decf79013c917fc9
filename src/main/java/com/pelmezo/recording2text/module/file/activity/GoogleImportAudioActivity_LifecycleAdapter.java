package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.OooOOO0_2;
import androidx.lifecycle.OooOOOO_2;
import androidx.lifecycle.o00Oo0;
import androidx.lifecycle.o0OOO0o;

/**
 * Routes lifecycle events to the activity. Only ON_CREATE does anything, calling
 * subscribeAddAudioModelResult.
 */
public class GoogleImportAudioActivity_LifecycleAdapter implements OooOOO0_2 {
  final GoogleImportAudioActivity activity;

  GoogleImportAudioActivity_LifecycleAdapter(GoogleImportAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void OooO00o(o00Oo0 owner, OooOOOO_2.OooO0O0 event, boolean onAny, o0OOO0o logger) {
    // Without a logger, the call always runs. With one, it runs only if logger.OooO00o returns
    // true for its name.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == OooOOOO_2.OooO0O0.ON_CREATE) {
      if (!hasLogger || logger.OooO00o("subscribeAddAudioModelResult", 1)) {
        activity.subscribeAddAudioModelResult();
      }
    }
  }
}
