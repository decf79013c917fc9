/*
 * Returns the AppPreferences that the given AppProvidersModule yields from provideRecorder, and
 * throws NullPointerException if that call returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.settings.AppPreferences;

public final class RecordSessionFactory {
  public static AppPreferences provide(AppProvidersModule instance) {
    AppPreferences appPreferences = instance.provideRecorder();
    Preconditions.checkNotNullFromProvides(appPreferences);
    return appPreferences;
  }
}
