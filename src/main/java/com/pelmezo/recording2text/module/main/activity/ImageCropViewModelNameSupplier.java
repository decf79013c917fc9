/*
 * Exposes ImageCropViewModelName.getClassName() as a javax.inject Provider of String.
 */
package com.pelmezo.recording2text.module.main.activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Passes the name through Preconditions.checkNotNullFromProvides, then returns it unchanged.
 */
public final class ImageCropViewModelNameSupplier implements Provider<String> {
    public static String getString() {
        String className = ImageCropViewModelName.getClassName();
        Preconditions.checkNotNullFromProvides(className);
        return className;
    }

  @Override
  public String get() {
    // Delegates to getString, so each get() repeats the not-null check and returns the same
    // string.
    return getString();
  }
}
