package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.api.service.ExpireApi;
import com.pelmezo.recording2text.repository.CloudRepository;

/**
 * Builds the CloudRepository on top of the given ExpireApi through ServiceProvider.
 */
public final class DataRepositoryFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static CloudRepository create(ExpireApi expireApi) {
    CloudRepository repository = ServiceProvider.INSTANCE.createCloudRepository(expireApi);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(repository);
    return repository;
  }
}
