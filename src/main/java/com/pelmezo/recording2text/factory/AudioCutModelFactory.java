/*
 * Produces an AudioCutModel by forwarding a context, a confirmation dialog and a progress dialog
 * to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AudioCutModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioCutModelFactory {
  public static AudioCutModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudioCutModel model = ViewModelFactories.INSTANCE.createAudioCutModel(context, okCancelDialog, progressDialog);
    // A null model from the shared factory raises NullPointerException here instead of reaching
    // the caller.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
