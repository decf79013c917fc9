package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.AudiosMergeModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudiosMergeModelFactory implements oo0o0Oo {
  /**
   * Delegates to createAudiosMergeModel. The context and both dialogs are passed through
   * unchanged, in this order.
   */
  public static AudiosMergeModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AudiosMergeModel model = ViewModelFactories.factory.createAudiosMergeModel(context, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
