package com.pelmezo.recording2text.module.file.activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The key matches the nested view model only while its name stays unchanged.
 */
public final class SpeakerNewViewModelProvider implements Provider<String> {
  /** Returns the view model key, failing if it is null. */
  public static String resolveClassName() {
    return Preconditions.checkNotNullFromProvides(SpeakerNewViewModelName.getClassName());
  }

  @Override
  public String get() {
    return resolveClassName();
  }
}
