/*
 * Supplies an AbnormalExitPcmViewModel to the dependency graph by delegating its creation to the
 * shared ViewModelFactories object and rejecting a null result.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.main.util.AbnormalExitPcmViewModel;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class AbnormalExitPcmViewModelFactory {
  /**
   * Builds the model through ViewModelFactories.INSTANCE. Both dialogs are the instances the caller
   * passed in, forwarded unchanged.
   */
  public static AbnormalExitPcmViewModel provide(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog progressDialog) {
    AbnormalExitPcmViewModel model = ViewModelFactories.INSTANCE.createAbnormalExitPcmViewModel(context, okCancelDialog, progressDialog);
    // Throws NullPointerException if the shared factory returned null, so callers never receive a
    // null model from provide.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
