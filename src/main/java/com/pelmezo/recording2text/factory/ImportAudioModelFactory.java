package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.main.util.ImportAudioModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class ImportAudioModelFactory implements oo0o0Oo {
  /**
   * Delegates to createImportAudioModel. The context and both dialogs are forwarded as given, in
   * this order.
   */
  public static ImportAudioModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    ImportAudioModel model = ViewModelFactories.factory.createImportAudioModel(context, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
