package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.AudioSplitModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioSplitModelFactory implements oo0o0Oo {
  /**
   * Builds the split model through ViewModelFactories.factory, passing the caller's context and
   * dialogs unchanged.
   */
  public static AudioSplitModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudioSplitModel model = ViewModelFactories.factory.createAudioSplitModel(context, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
