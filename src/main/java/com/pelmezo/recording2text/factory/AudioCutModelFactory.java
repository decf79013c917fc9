package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.AudioCutModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioCutModelFactory implements oo0o0Oo {
  /**
   * Delegates to createAudioCutModel. The context and both dialogs reach it unchanged and in this
   * order.
   */
  public static AudioCutModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudioCutModel model = ViewModelFactories.factory.createAudioCutModel(context, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
