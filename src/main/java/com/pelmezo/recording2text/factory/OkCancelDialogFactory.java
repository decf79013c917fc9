/*
 * Returns the module's OkCancelDialog for the given context. Dagger's check turns a null dialog
 * into a NullPointerException.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class OkCancelDialogFactory {
  public static OkCancelDialog create(ViewFactory module, Context context) {
    OkCancelDialog dialog = module.createOkCancelDialog(context);
    Preconditions.checkNotNullFromProvides(dialog);
    return dialog;
  }
}
