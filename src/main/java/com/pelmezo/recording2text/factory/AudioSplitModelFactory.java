/*
 * Supplies an AudioSplitModel to the dependency graph. The factory holds no fields, so every call
 * asks the shared ViewModelFactories object again.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AudioSplitModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioSplitModelFactory {
  /**
   * Builds the split model through ViewModelFactories.INSTANCE, passing the caller's context and
   * dialogs unchanged.
   */
  public static AudioSplitModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudioSplitModel model = ViewModelFactories.INSTANCE.createAudioSplitModel(context, okCancelDialog, progressDialog);
    // Throws NullPointerException when the shared factory gives back null, so a returned model is
    // never null.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
