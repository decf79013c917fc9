/*
 * Stores the given RenameFolderDialog2 in the mAddFolderDialog field of a SelectFolderActivity,
 * replacing any earlier value.
 */
package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.view.dialog.RenameFolderDialog2;

public final class SelectFolderActivityInjector2 {
  public static void injectDialog(SelectFolderActivity instance, RenameFolderDialog2 dialog) {
    instance.mAddFolderDialog = dialog;
  }
}
