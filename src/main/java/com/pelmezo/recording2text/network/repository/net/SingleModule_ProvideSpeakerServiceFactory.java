/*
 * Supplies the SpeakerService from SingleModule.INSTANCE as a Provider, with a null check on the
 * result and one shared factory instance.
 */
package com.pelmezo.recording2text.network.repository.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvideSpeakerServiceFactory implements Provider<SpeakerService> {
  @Override
  public SpeakerService get() {
    // get holds no state, so it behaves exactly like calling provideSpeakerService statically.
    return provideSpeakerService();
  }

  public static SingleModule_ProvideSpeakerServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpeakerService provideSpeakerService() {
    SpeakerService service = SingleModule.INSTANCE.provideSpeakerService();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideSpeakerServiceFactory INSTANCE = new SingleModule_ProvideSpeakerServiceFactory();
  }
}
