/*
 * Supplies the Text2VoiceService from SingleModule.INSTANCE as a Provider, with a null check on
 * the result and one shared factory instance.
 */
package com.pelmezo.recording2text.network.repository.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvideText2VoiceServiceFactory implements Provider<Text2VoiceService> {
  @Override
  public Text2VoiceService get() {
    return provideText2VoiceService();
  }

  public static SingleModule_ProvideText2VoiceServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Text2VoiceService provideText2VoiceService() {
    // Whether each call yields a new service or a shared one is decided by SingleModule, not here.
    Text2VoiceService service = SingleModule.INSTANCE.provideText2VoiceService();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideText2VoiceServiceFactory INSTANCE = new SingleModule_ProvideText2VoiceServiceFactory();
  }
}
