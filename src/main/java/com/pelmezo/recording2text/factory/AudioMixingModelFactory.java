/*
 * Supplies an AudioMixingModel by passing a context and two dialog instances unchanged to the
 * shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AudioMixingModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioMixingModelFactory {
  public static AudioMixingModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudioMixingModel model = ViewModelFactories.INSTANCE.createAudioMixingModel(context, okCancelDialog, progressDialog);
    // Fails with NullPointerException on a null model rather than returning null to the injection
    // site.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
