/*
 * Supplies an AudioStereoSyntheisiModel by forwarding a context, an OkCancelDialog and an
 * FfmpegProgressDialog to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioStereoSyntheisiModelFactory {
  public static AudioStereoSyntheisiModel provide(Context context,
      OkCancelDialog okCancelDialog, FfmpegProgressDialog progressDialog) {
    AudioStereoSyntheisiModel model = ViewModelFactories.INSTANCE.createAudioStereoSyntheisiModel(context, okCancelDialog, progressDialog);
    // NullPointerException is thrown here if the create method returns null, so the caller never
    // gets a null model.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
