package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

/**
 * Builds an OkCancelDialog for the given Context through the supplied ViewFactory.
 */
public final class OkCancelDialogFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static OkCancelDialog create(ViewFactory module, Context context) {
    OkCancelDialog dialog = module.createOkCancelDialog(context);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(dialog);
    return dialog;
  }
}
