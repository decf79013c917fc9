package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.AudioStereoSurroundModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioStereoSurroundModelFactory implements oo0o0Oo {
  /**
   * Builds the surround model through ViewModelFactories.factory. The caller supplies the context
   * and both dialog instances.
   */
  public static AudioStereoSurroundModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudioStereoSurroundModel model = ViewModelFactories.factory.createAudioStereoSurroundModel(context, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
