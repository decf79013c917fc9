package com.pelmezo.recording2text.module.start.activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the fully qualified name of ViewModel
 */
public final class WelcomeViewModelNameProvider implements Provider<String> {
  /**
   * Name of ViewModel
   */
  public static String getName() {
    String name = WelcomeViewModelName.getName();
    // Returns the WelcomeViewModelName string unchanged, after passing it to Preconditions.checkNotNullFromProvides.
    Preconditions.checkNotNullFromProvides(name);
    return name;
  }

  @Override
  public String get() {
    return getName();
  }
}
