/*
 * Supplies the OcpcService from SingleModule.INSTANCE as a Provider, rejecting a null result
 * through Dagger's null check.
 */
package com.pelmezo.recording2text.network.repository.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvideOcpcServiceFactory implements Provider<OcpcService> {
  @Override
  public OcpcService get() {
    return provideOcpcService();
  }

  /**
   * Returns the same shared factory on every call rather than a new object.
   */
  public static SingleModule_ProvideOcpcServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OcpcService provideOcpcService() {
    OcpcService service = SingleModule.INSTANCE.provideOcpcService();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideOcpcServiceFactory INSTANCE = new SingleModule_ProvideOcpcServiceFactory();
  }
}
