/*
 * Supplies the LocalService from SingleModule.INSTANCE through a Provider; every get goes through
 * provideLocalService, which throws if the module returns null.
 */
package com.pelmezo.recording2text.network.repository.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelmezo.recording2text.network.repository.local.LocalService;

public final class SingleModule_ProvideLocalServiceFactory implements Provider<LocalService> {
  @Override
  public LocalService get() {
    return provideLocalService();
  }

  public static SingleModule_ProvideLocalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalService provideLocalService() {
    LocalService service = SingleModule.INSTANCE.provideLocalService();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  /**
   * The holder class is initialized on the first create call, so the JVM builds INSTANCE once,
   * lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final SingleModule_ProvideLocalServiceFactory INSTANCE = new SingleModule_ProvideLocalServiceFactory();
  }
}
