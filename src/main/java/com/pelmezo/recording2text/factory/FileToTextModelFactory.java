/*
 * Supplies a FileToTextModel by forwarding a context, a TaskApi, a use-case dispatcher and both
 * dialogs to the shared ViewModelFactories object.
 */
package com.pelmezo.recording2text.factory;

import android.content.Context;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.request.task.TaskApi;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel;
import com.pelmezo.recording2text.view.dialog.OkCancelDialog;

public final class FileToTextModelFactory {
  public static FileToTextModel provide(Context context, TaskApi taskApi,
      UseCaseDispatcher useCaseDispatcher, FfmpegProgressDialog progressDialog,
      OkCancelDialog okCancelDialog) {
    // The progress dialog comes before the OkCancelDialog here, the reverse of factories such as
    // AudioCutModelFactory, and it is forwarded in that same order.
    FileToTextModel model = ViewModelFactories.INSTANCE.createFileToTextModel(context, taskApi, useCaseDispatcher, progressDialog, okCancelDialog);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
