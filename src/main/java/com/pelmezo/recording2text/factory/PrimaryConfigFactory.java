package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.api.service.ExpireApi;

public final class PrimaryConfigFactory {
  /**
   * Returns the ExpireApi held by ServiceComponent.INSTANCE. Nothing is cached here, so any
   * sharing of the instance is decided there.
   */
  public static ExpireApi provide() {
    ExpireApi expireApi = ServiceComponent.INSTANCE.provideExpireApi();
    Preconditions.checkNotNullFromProvides(expireApi);
    return expireApi;
  }
}
