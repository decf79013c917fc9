package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pridaria.audio.core.RecordConfig;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.module.record.activity.recorder.VERecorderViewModel;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.UserManager;

public final class VERecorderViewModelFactory {
    /**
     * Forwards all six collaborators unchanged, in the order ViewModelFactories.INSTANCE takes
     * them. The created model is handed to Preconditions.checkNotNullFromProvides, then returned as is.
     */
    public static VERecorderViewModel get(Context context, RecordConfig recordConfig, TokenManager languageManager, RecorderPrefs recorderPrefs, UserManager settingsManager, AppPreferences appPreferences) {
        VERecorderViewModel model = ViewModelFactories.INSTANCE.createVERecorderViewModel(context, recordConfig, languageManager, recorderPrefs, settingsManager, appPreferences);
        Preconditions.checkNotNullFromProvides(model);
        return model;
    }
}
