package com.pelmezo.recording2text.module.start.activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the fully qualified name of ViewModel
 */
public final class DbUpgradeViewModelNameProvider implements Provider<String> {
  /**
   * Name of ViewModel
   */
  public static String getName() {
    String name = DbUpgradeViewModelName.getName();
    // Returns the DbUpgradeViewModelName string unchanged, after passing it to Preconditions.checkNotNullFromProvides.
    Preconditions.checkNotNullFromProvides(name);
    return name;
  }

  @Override
  public String get() {
    return getName();
  }
}
