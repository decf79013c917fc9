package com.pelmezo.recording2text.module.record.activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioReviewViewModelKeyProvider implements Provider {
  @Override
  public String get() {
    return getViewModelKey();
  }

  /**
   * Returns the AudioReviewViewModel class name as the key, after passing it to Preconditions.checkNotNullFromProvides.
   */
  public static String getViewModelKey() {
    String key = AudioReviewViewModelClassName.getClassName();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }
}
