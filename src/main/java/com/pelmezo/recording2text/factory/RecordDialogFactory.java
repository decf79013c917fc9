/*
 * Returns the FfmpegProgressDialog that the module's createRecordDialog builds for the context,
 * and throws a NullPointerException on a null result.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog;

public final class RecordDialogFactory {
  public static FfmpegProgressDialog create(ViewFactory module, Context context) {
    FfmpegProgressDialog dialog = module.createRecordDialog(context);
    Preconditions.checkNotNullFromProvides(dialog);
    return dialog;
  }
}
