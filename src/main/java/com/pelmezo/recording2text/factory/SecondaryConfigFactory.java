package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.api.service.UtmSourceApi;

public final class SecondaryConfigFactory {
  /**
   * Returns the UtmSourceApi from ServiceProvider.INSTANCE. The same reference given to
   * Preconditions.checkNotNullFromProvides is the one handed back.
   */
  public static UtmSourceApi provide() {
    UtmSourceApi utmSourceApi = ServiceProvider.INSTANCE.createOcpcService();
    Preconditions.checkNotNullFromProvides(utmSourceApi);
    return utmSourceApi;
  }
}
