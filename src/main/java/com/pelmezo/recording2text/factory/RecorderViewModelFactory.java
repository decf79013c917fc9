package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.module.record.activity.RecorderViewModel;

public final class RecorderViewModelFactory implements oo0o0Oo {
  /**
   * AppPreferences comes before RecorderPrefs here, the reverse of
   * RecordAndTranslatingViewModelFactory. The call keeps this file's order.
   */
  public static RecorderViewModel provide(Context context, AppPreferences appPreferences,
      RecorderPrefs recorderPrefs) {
    RecorderViewModel model = ViewModelFactories.factory.createRecorderViewModel(context, appPreferences, recorderPrefs);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
