package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.api.service.ExpireApi;

public final class PrimaryConfigFactory {
  /**
   * Returns the ExpireApi held by ServiceProvider.INSTANCE. Nothing is cached here, so any
   * sharing of the instance is decided there.
   */
  public static ExpireApi provide() {
    ExpireApi expireApi = ServiceProvider.INSTANCE.createCloudService();
    Preconditions.checkNotNullFromProvides(expireApi);
    return expireApi;
  }
}
