package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The key comes from FileSearchViewModelName, so renaming the view model needs that literal
 * updated.
 */
public final class FileSearchViewModelProvider implements Provider<String> {
  /** Returns the view model key, failing if it is null. */
  public static String resolveClassName() {
    return Preconditions.checkNotNullFromProvides(FileSearchViewModelName.getClassName());
  }

  @Override
  public String get() {
    return resolveClassName();
  }
}
