/*
 * Returns the ProgressDialogB that the ViewFactory module builds for the context. A null from the
 * module throws a NullPointerException here.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.view.progressbar.ProgressDialogB;

public final class ProgressDialogFactory {
  public static ProgressDialogB create(ViewFactory module, Context context) {
    ProgressDialogB dialog = module.createProgressDialog(context);
    Preconditions.checkNotNullFromProvides(dialog);
    return dialog;
  }
}
