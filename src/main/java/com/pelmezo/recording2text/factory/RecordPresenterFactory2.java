package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.module.record.presenter.LocalBgmViewModel;
import com.pelmezo.recording2text.network.repository.net.HttpRepository;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class RecordPresenterFactory2 implements oo0o0Oo {
  /**
   * Returns a LocalBgmViewModel built by createRecordPresenter. The HttpRepository and both
   * dialogs come from the caller and are forwarded unchanged.
   */
  public static LocalBgmViewModel provide(Context context, HttpRepository httpRepository,
      OkCancelDialog okCancelDialog, FfmpegProgressDialog progressDialog) {
    LocalBgmViewModel model = ViewModelFactories.factory.createRecordPresenter(context, httpRepository, okCancelDialog, progressDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
