package com.pelmezo.recording2text.factory;

import OooOO0.OooO0OO.OooO_2;
import OooOO0o.OooO00o.oo0o0Oo;
import com.pelmezo.recording2text.search.FileSearchService;

public final class AudioProcessorFactory implements oo0o0Oo {
  /**
   * Returns the FileSearchService that the given AppProvidersModule exposes as provideRepository.
   */
  public static FileSearchService provide(AppProvidersModule instance) {
    FileSearchService service = instance.provideRepository();
    OooO_2.OooO0Oo(service);
    return service;
  }
}
