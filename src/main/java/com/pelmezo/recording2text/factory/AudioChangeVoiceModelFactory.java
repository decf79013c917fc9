package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

/**
 * Static-only factory with no state of its own; every call goes straight to
 * ViewModelFactories.AppComponent.
 */
public final class AudioChangeVoiceModelFactory implements OooOO0o.OooO00o.oo0o0Oo {
    /**
     * Arguments are forwarded unchanged and in the same order. The model is passed to
     * OooOO0.OooO0OO.OooO_2.OooO0Oo before the caller receives it.
     */
    public static AudioChangeVoiceModel get(Context context, OkCancelDialog okCancelDialog, FfmpegProgressDialog ffmpegProgressDialog, UseCaseDispatcher useCaseDispatcher, ResourceProvider resourceMonitor) {
        AudioChangeVoiceModel model = ViewModelFactories.AppComponent.createAudioChangeVoiceModel(context, okCancelDialog, ffmpegProgressDialog, useCaseDispatcher, resourceMonitor);
        OooOO0.OooO0OO.OooO_2.OooO0Oo(model);
        return model;
    }
}
