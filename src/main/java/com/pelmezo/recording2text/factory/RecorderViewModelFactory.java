/*
 * Supplies a RecorderViewModel by forwarding a context, the AppPreferences and the RecorderPrefs
 * unchanged to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.module.record.activity.RecorderViewModel;

public final class RecorderViewModelFactory {
  public static RecorderViewModel provide(Context context, AppPreferences appPreferences,
      RecorderPrefs recorderPrefs) {
    RecorderViewModel model = ViewModelFactories.INSTANCE.createRecorderViewModel(context, appPreferences, recorderPrefs);
    // A null result raises NullPointerException here, so provide never returns null.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
