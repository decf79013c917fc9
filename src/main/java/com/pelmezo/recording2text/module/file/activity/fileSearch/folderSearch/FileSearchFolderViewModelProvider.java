package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The key comes from FileSearchFolderViewModelName, so renaming the view model needs that literal
 * updated.
 */
public final class FileSearchFolderViewModelProvider implements Provider<String> {
  /** Returns the view model key, failing if it is null. */
  public static String resolveClassName() {
    return Preconditions.checkNotNullFromProvides(FileSearchFolderViewModelName.getClassName());
  }

  @Override
  public String get() {
    return resolveClassName();
  }
}
