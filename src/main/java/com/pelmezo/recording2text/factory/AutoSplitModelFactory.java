/*
 * Supplies an AutoSplitModel by forwarding a context and both dialogs unchanged to the shared
 * ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AutoSplitModelFactory {
  public static AutoSplitModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AutoSplitModel model = ViewModelFactories.INSTANCE.createAutoSplitModel(context, okCancelDialog, progressDialog);
    // Throws NullPointerException on a null result, so a returned model is never null.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
