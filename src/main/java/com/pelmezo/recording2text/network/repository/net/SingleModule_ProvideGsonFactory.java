/*
 * Supplies the Gson object from SingleModule's shared INSTANCE as a Provider. provideGson rejects
 * a null result through Dagger's null check, and create always returns the single factory held by
 * InstanceHolder.
 */
package com.pelmezo.recording2text.network.repository.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

public final class SingleModule_ProvideGsonFactory implements Provider<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static SingleModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    Gson gson = SingleModule.INSTANCE.provideGson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideGsonFactory INSTANCE = new SingleModule_ProvideGsonFactory();
  }
}
