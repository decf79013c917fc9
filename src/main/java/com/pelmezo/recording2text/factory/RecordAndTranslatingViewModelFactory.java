/*
 * Supplies a RecordAndTranslatingViewModel by forwarding a context, the RecorderPrefs, the
 * UserManager and the AppPreferences to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;

public final class RecordAndTranslatingViewModelFactory {
  public static RecordAndTranslatingViewModel provide(Context context, RecorderPrefs recorderPrefs,
      UserManager userManager, AppPreferences appPreferences) {
    RecordAndTranslatingViewModel model = ViewModelFactories.INSTANCE.createRecordAndTranslatingViewModel(context, recorderPrefs, userManager, appPreferences);
    // Throws NullPointerException if creation yields null, so the view model is never null when
    // provide returns.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
