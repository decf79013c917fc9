package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.view.progressbar.ProgressDialogB;

/**
 * Builds a ProgressDialogB for the given Context through the supplied ViewFactory.
 */
public final class ProgressDialogFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static ProgressDialogB create(ViewFactory module, Context context) {
    ProgressDialogB dialog = module.createProgressDialog(context);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(dialog);
    return dialog;
  }
}
