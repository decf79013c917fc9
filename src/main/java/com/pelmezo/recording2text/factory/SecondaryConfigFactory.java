package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.api.service.UtmSourceApi;

public final class SecondaryConfigFactory {
  /**
   * Returns the UtmSourceApi from ServiceComponent.INSTANCE. The same reference given to
   * Preconditions.checkNotNullFromProvides is the one handed back.
   */
  public static UtmSourceApi provide() {
    UtmSourceApi utmSourceApi = ServiceComponent.INSTANCE.provideUtmSourceApi();
    Preconditions.checkNotNullFromProvides(utmSourceApi);
    return utmSourceApi;
  }
}
