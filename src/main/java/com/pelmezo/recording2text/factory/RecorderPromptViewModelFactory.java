package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore;

/**
 * Builds RecorderPromptViewModel through ViewModelFactories.INSTANCE instead of a ViewFactory. The
 * Context, preference stores and TokenManager are forwarded exactly as given.
 */
public final class RecorderPromptViewModelFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static RecorderPromptViewModel create(Context context, AppPreferences acPreferences,
      RecorderPrefs recorderPreferences, TokenManager tokenManager,
      RecorderFontSizeStore recorderFontSizeStore) {
    RecorderPromptViewModel model = ViewModelFactories.INSTANCE.createRecorderPromptViewModel(context, acPreferences, recorderPreferences, tokenManager, recorderFontSizeStore);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(model);
    return model;
  }
}
