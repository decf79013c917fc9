/*
 * Turns the given ExpireApi into a CloudRepository through
 * ServiceProvider.INSTANCE.createCloudRepository. If the repository is null, Dagger's check throws
 * a NullPointerException.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.api.service.ExpireApi;
import com.pelmezo.recording2text.repository.CloudRepository;

public final class DataRepositoryFactory {
  public static CloudRepository create(ExpireApi expireApi) {
    CloudRepository repository = ServiceProvider.INSTANCE.createCloudRepository(expireApi);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
