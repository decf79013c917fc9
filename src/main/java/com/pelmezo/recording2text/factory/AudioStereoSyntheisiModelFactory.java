package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AudioStereoSyntheisiModelFactory implements oo0o0Oo {
  /**
   * Delegates to createAudioStereoSyntheisiModel. The context, ok/cancel dialog and progress
   * dialog are passed in this order.
   */
  public static AudioStereoSyntheisiModel provide(Context context,
      OkCancelDialog okCancelDialog, FfmpegProgressDialog progressDialog) {
    AudioStereoSyntheisiModel model = ViewModelFactories.factory.createAudioStereoSyntheisiModel(context, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
