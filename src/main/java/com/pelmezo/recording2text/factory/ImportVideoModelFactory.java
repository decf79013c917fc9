/*
 * Supplies an ImportVideoModel by forwarding a context and both dialog instances unchanged to the
 * shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.ImportVideoModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class ImportVideoModelFactory {
  public static ImportVideoModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    ImportVideoModel model = ViewModelFactories.INSTANCE.createImportVideoModel(context, okCancelDialog, progressDialog);
    // Throws NullPointerException if the create method returns null, so no null model reaches the
    // caller.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
