/*
 * Static setters that each write one dependency into a field of an AudioReviewActivity, with no
 * checks and no return value. Each call overwrites its field, so calling a setter twice keeps only
 * the last argument, and passing null leaves the field null. The setters do not touch each other's
 * fields and can run in any order, but each field stays unset until its own setter runs.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter;
import com.pelmezo.recording2text.module.record.presenter.SharePresenter;
import com.pelmezo.recording2text.network.request.login.LoginModel;
import com.pelmezo.recording2text.network.share.H5Sharer;
import com.pelmezo.recording2text.share.ShareTaskViewModel;
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB;

public final class AudioReviewActivityFieldInjector {
  public static void injectPresenter(AudioReviewActivity activity,
      SharePresenter audioContentShareModel) {
    activity.audioContentShareModel = audioContentShareModel;
  }

  public static void injectDialogsViewModel(AudioReviewActivity activity,
      AudioReviewDialogsViewModel audioReviewDialogsViewModel) {
    activity.audioReviewDialogsViewModel = audioReviewDialogsViewModel;
  }

  /**
   * Stores the ShareTaskViewModel argument in the audioFileHelper field.
   */
  public static void injectDialogHelper(AudioReviewActivity activity,
      ShareTaskViewModel audioFileHelper) {
    activity.audioFileHelper = audioFileHelper;
  }

  public static void injectPresenterBinder(AudioReviewActivity activity,
      RecognizeTaskPresenter audioToSrtRequest) {
    activity.audioToSrtRequest = audioToSrtRequest;
  }

  public static void injectAutoSplitModel(AudioReviewActivity activity,
      AutoSplitModel autoSplitModel) {
    activity.autoSplitModel = autoSplitModel;
  }

  /**
   * Only writes the H5Sharer into h5Sharer; no lifecycle observer is registered here.
   */
  public static void injectLifecycleObserver(AudioReviewActivity activity, H5Sharer h5Sharer) {
    activity.h5Sharer = h5Sharer;
  }

  public static void injectLoginModel(AudioReviewActivity activity, LoginModel loginModel) {
    activity.loginModel = loginModel;
  }

  public static void injectProgressDialog(AudioReviewActivity activity,
      ProgressDialogB progressDialog6) {
    activity.progressDialog6 = progressDialog6;
  }
}
