/*
 * A javax.inject Provider that returns the string from ImageAlbumViewModelNames.getClassName().
 * get() delegates to the static getString().
 */
package com.pelmezo.recording2text.module.main.activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NonNullStringSupplier implements Provider<String> {
    /**
     * Passes the name through Preconditions.checkNotNullFromProvides, then returns it unchanged.
     */
    public static String getString() {
        String className = ImageAlbumViewModelNames.getClassName();
        // Throws NullPointerException if getClassName returned null.
        Preconditions.checkNotNullFromProvides(className);
        return className;
    }

  @Override
  public String get() {
    return getString();
  }
}
