package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.settings.AppPreferences;

public final class RecordSessionFactory implements oo0o0Oo {
  /**
   * Returns AppPreferences, obtained through provideRecorder on the supplied module.
   */
  public static AppPreferences provide(AppProvidersModule instance) {
    AppPreferences appPreferences = instance.provideRecorder();
    OooO_2.OooO0Oo(appPreferences);
    return appPreferences;
  }
}
