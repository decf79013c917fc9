package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pridaria.audio.core.RecordConfig;

public final class AudioCoreFactory implements oo0o0Oo {
  /**
   * Reads the RecordConfig from the given AppProvidersModule. Nothing is built here.
   */
  public static RecordConfig provide(AppProvidersModule instance) {
    RecordConfig config = instance.provideAudioConfig();
    OooO_2.OooO0Oo(config);
    return config;
  }
}
