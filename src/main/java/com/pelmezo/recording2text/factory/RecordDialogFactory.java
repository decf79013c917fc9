package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;

/**
 * Returns the FfmpegProgressDialog from ViewFactory.createRecordDialog for the given Context.
 */
public final class RecordDialogFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static FfmpegProgressDialog create(ViewFactory module, Context context) {
    FfmpegProgressDialog dialog = module.createRecordDialog(context);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(dialog);
    return dialog;
  }
}
