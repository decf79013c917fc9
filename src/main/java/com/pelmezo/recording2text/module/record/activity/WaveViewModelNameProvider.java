/*
 * Provides WaveViewModel's class name through a raw javax.inject Provider. get delegates to a
 * static method that checks the name for null before returning it.
 */
package com.pelmezo.recording2text.module.record.activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class WaveViewModelNameProvider implements Provider {
  @Override
  public String get() {
    return getValidatedViewModelName();
  }

  public static String getValidatedViewModelName() {
    // The same string given to Preconditions.checkNotNullFromProvides is returned unchanged.
    String name = WaveViewModelClassName.getViewModelClassName();
    // Would throw if the name were null. The constant never is, so the check always passes.
    Preconditions.checkNotNullFromProvides(name);
    return name;
  }
}
