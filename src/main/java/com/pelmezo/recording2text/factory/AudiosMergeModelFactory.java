/*
 * Supplies an AudiosMergeModel by forwarding a context and both dialog instances, unchanged, to
 * the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AudiosMergeModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudiosMergeModelFactory {
  public static AudiosMergeModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudiosMergeModel model = ViewModelFactories.INSTANCE.createAudiosMergeModel(context, okCancelDialog, progressDialog);
    // Rejects a null model with NullPointerException, so injection fails at creation time.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
