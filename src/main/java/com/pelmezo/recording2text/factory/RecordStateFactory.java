package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.settings.RecorderPrefs;

public final class RecordStateFactory implements oo0o0Oo {
  /**
   * Returns RecorderPrefs, which the module exposes through provideSessionHelper.
   */
  public static RecorderPrefs provide(AppProvidersModule instance) {
    RecorderPrefs recorderPrefs = instance.provideSessionHelper();
    OooO_2.OooO0Oo(recorderPrefs);
    return recorderPrefs;
  }
}
