/*
 * Supplies the NormalService from SingleModule.INSTANCE as a Provider, with create returning one
 * shared factory held by InstanceHolder.
 */
package com.pelmezo.recording2text.network.repository.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvideNormalServiceFactory implements Provider<NormalService> {
  @Override
  public NormalService get() {
    return provideNormalService();
  }

  public static SingleModule_ProvideNormalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NormalService provideNormalService() {
    NormalService service = SingleModule.INSTANCE.provideNormalService();
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null service.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideNormalServiceFactory INSTANCE = new SingleModule_ProvideNormalServiceFactory();
  }
}
