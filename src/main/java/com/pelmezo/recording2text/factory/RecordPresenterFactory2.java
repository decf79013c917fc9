/*
 * Supplies a LocalBgmViewModel, which the shared factory builds through createRecordPresenter from
 * a context, an HttpRepository and both dialogs.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel;
import com.pelmezo.recording2text.network.repository.net.HttpRepository;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class RecordPresenterFactory2 {
  public static LocalBgmViewModel provide(Context context, HttpRepository httpRepository,
      OkCancelDialog okCancelDialog, FfmpegProgressDialog progressDialog) {
    LocalBgmViewModel model = ViewModelFactories.INSTANCE.createRecordPresenter(context, httpRepository, okCancelDialog, progressDialog);
    // NullPointerException is thrown here on a null result instead of handing null to the caller.
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
