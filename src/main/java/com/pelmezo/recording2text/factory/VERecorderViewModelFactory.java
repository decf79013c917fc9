package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pridaria.audio.core.RecordConfig;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.module.record.activity.recorder.VERecorderViewModel;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.UserManager;

public final class VERecorderViewModelFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * Forwards all six collaborators unchanged, in the order ViewModelFactories.AppComponent takes
     * them. The created model is handed to OooOO0.OooO0OO.OooO_2.OooO0Oo, then returned as is.
     */
    public static VERecorderViewModel get(Context context, RecordConfig recordConfig, TokenManager languageManager, RecorderPrefs recorderPrefs, UserManager settingsManager, AppPreferences appPreferences) {
        VERecorderViewModel model = ViewModelFactories.AppComponent.createVERecorderViewModel(context, recordConfig, languageManager, recorderPrefs, settingsManager, appPreferences);
        OooOO0.OooO0OO.OooO_2.OooO0Oo(model);
        return model;
    }
}
