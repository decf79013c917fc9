package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch;

import OooOO0.OooO0OO.OooO_2;

import OooOO0o.OooO00o.oo0o0Oo;

/**
 * The key comes from FileSearchFolderViewModelName, so renaming the view model needs that literal
 * updated.
 */
public final class FileSearchFolderViewModelProvider implements oo0o0Oo {
  /** Returns the view model key, failing if it is null. */
  public static String resolveClassName() {
    return (String) OooO_2.OooO0Oo(FileSearchFolderViewModelName.getClassName());
  }
}
