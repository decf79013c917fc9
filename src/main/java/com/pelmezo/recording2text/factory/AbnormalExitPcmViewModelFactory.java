package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.AbnormalExitPcmViewModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AbnormalExitPcmViewModelFactory implements oo0o0Oo {
  /**
   * Builds the model through ViewModelFactories.factory. Both dialogs are the instances the caller
   * passed in, forwarded unchanged.
   */
  public static AbnormalExitPcmViewModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AbnormalExitPcmViewModel model = ViewModelFactories.factory.createAbnormalExitPcmViewModel(context, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
