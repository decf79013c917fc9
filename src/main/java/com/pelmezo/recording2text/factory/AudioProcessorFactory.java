/*
 * Returns the FileSearchService that the given AppProvidersModule builds through
 * provideRepository, and throws NullPointerException if that method returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.search.FileSearchService;

public final class AudioProcessorFactory {
  public static FileSearchService provide(AppProvidersModule instance) {
    FileSearchService service = instance.provideRepository();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
