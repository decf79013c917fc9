package com.pelmezo.recording2text.factory;

import android.content.Context;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.request.task.TaskApi;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class FileToTextModelFactory implements oo0o0Oo {
  /**
   * The progress dialog comes before the ok/cancel dialog here, the reverse of the other
   * dialog-taking factories. createFileToTextModel receives them in that same order.
   */
  public static FileToTextModel provide(Context context, TaskApi taskApi,
      UseCaseDispatcher useCaseDispatcher, FfmpegProgressDialog progressDialog,
      OkCancelDialog okCancelDialog) {
    FileToTextModel model = ViewModelFactories.factory.createFileToTextModel(context, taskApi, useCaseDispatcher, progressDialog, okCancelDialog);
    OooO_2.OooO0Oo(model);
    return model;
  }
}
