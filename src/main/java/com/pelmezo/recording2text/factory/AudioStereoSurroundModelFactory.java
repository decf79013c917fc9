/*
 * Supplies an AudioStereoSurroundModel through a single stateless static method that delegates
 * construction and only adds a null check on the result.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AudioStereoSurroundModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioStereoSurroundModelFactory {
  /**
   * Builds the surround model through ViewModelFactories.INSTANCE. The caller supplies the context
   * and both dialog instances.
   */
  public static AudioStereoSurroundModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudioStereoSurroundModel model = ViewModelFactories.INSTANCE.createAudioStereoSurroundModel(context, okCancelDialog, progressDialog);
    // A null from createAudioStereoSurroundModel surfaces here as NullPointerException, not later
    // when the model is first used.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
