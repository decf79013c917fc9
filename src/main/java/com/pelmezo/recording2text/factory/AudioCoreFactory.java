/*
 * Exposes the RecordConfig built by the given AppProvidersModule, and fails fast with
 * NullPointerException if that module returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pridaria.audio.core.RecordConfig;

public final class AudioCoreFactory {
  public static RecordConfig provide(AppProvidersModule instance) {
    RecordConfig config = instance.provideAudioConfig();
    Preconditions.checkNotNullFromProvides(config);
    return config;
  }
}
