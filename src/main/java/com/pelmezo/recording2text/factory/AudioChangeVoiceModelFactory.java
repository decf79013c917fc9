package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

/**
 * Static-only factory with no state of its own; every call goes straight to
 * ViewModelFactories.INSTANCE.
 */
public final class AudioChangeVoiceModelFactory {
    /**
     * Arguments are forwarded unchanged and in the same order. The model is passed to
     * Preconditions.checkNotNullFromProvides before the caller receives it.
     */
    public static AudioChangeVoiceModel get(Context context, OkCancelDialog okCancelDialog, FfmpegProgressDialog ffmpegProgressDialog, UseCaseDispatcher useCaseDispatcher, ResourceProvider resourceMonitor) {
        AudioChangeVoiceModel model = ViewModelFactories.INSTANCE.createAudioChangeVoiceModel(context, okCancelDialog, ffmpegProgressDialog, useCaseDispatcher, resourceMonitor);
        Preconditions.checkNotNullFromProvides(model);
        return model;
    }
}
