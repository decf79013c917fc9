package com.pelmezo.recording2text.view.progressbar.frameFlagDialog;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrameFlagViewModelKeyProvider implements Provider {
  @Override
  public String get() {
    return getViewModelKey();
  }

  /**
   * Returns the key of the {@link com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagViewModel}.
   */
  public static String getViewModelKey() {
    // The key is the view model's class name, checked for null before it is returned.
    String className = FrameFlagViewModelNames.getViewModelClassName();
    Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
