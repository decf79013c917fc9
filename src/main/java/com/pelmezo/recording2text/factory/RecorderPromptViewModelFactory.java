/*
 * Creates a RecorderPromptViewModel through ViewModelFactories.INSTANCE. The result is guarded by
 * Dagger's null check, which throws a NullPointerException on null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore;

public final class RecorderPromptViewModelFactory {
  /**
   * All five arguments pass through unchanged and in the same order. This method neither checks
   * them nor keeps them, so any change to the parameter list must match
   * createRecorderPromptViewModel.
   */
  public static RecorderPromptViewModel create(Context context, AppPreferences acPreferences,
      RecorderPrefs recorderPreferences, TokenManager tokenManager,
      RecorderFontSizeStore recorderFontSizeStore) {
    RecorderPromptViewModel model = ViewModelFactories.INSTANCE.createRecorderPromptViewModel(context, acPreferences, recorderPreferences, tokenManager, recorderFontSizeStore);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
