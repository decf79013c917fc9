/*
 * Static setters write a LoginModel into mLoginModel and a RecordAndTranslatingViewModel into
 * viewModel of a RecordAndTranslatingActivity. Both are plain assignments that accept null and
 * overwrite earlier values.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.record.presenter.RecordAndTranslatingViewModel;
import com.pelmezo.recording2text.network.request.login.LoginModel;

public final class RecordAndTranslatingActivityFieldInjector {
  public static void injectLoginModel(RecordAndTranslatingActivity activity, LoginModel loginModel) {
    activity.mLoginModel = loginModel;
  }

  public static void injectViewModel(RecordAndTranslatingActivity activity,
      RecordAndTranslatingViewModel viewModel) {
    activity.viewModel = viewModel;
  }
}
