/*
 * Returns the RecorderPrefs yielded by provideSessionHelper on the given AppProvidersModule, and
 * throws NullPointerException if it is null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.RecorderPrefs;

public final class RecordStateFactory {
  public static RecorderPrefs provide(AppProvidersModule instance) {
    RecorderPrefs recorderPrefs = instance.provideSessionHelper();
    Preconditions.checkNotNullFromProvides(recorderPrefs);
    return recorderPrefs;
  }
}
