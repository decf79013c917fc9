package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;

public final class RecordAndTranslatingViewModelFactory implements oo0o0Oo {
  /**
   * Passes RecorderPrefs, then UserManager, then AppPreferences, which is not the order
   * RecorderViewModelFactory uses. This call keeps this file's order.
   */
  public static RecordAndTranslatingViewModel provide(Context context, RecorderPrefs recorderPrefs,
      UserManager userManager, AppPreferences appPreferences) {
    RecordAndTranslatingViewModel model = ViewModelFactories.factory.createRecordAndTranslatingViewModel(context, recorderPrefs, userManager, appPreferences);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
