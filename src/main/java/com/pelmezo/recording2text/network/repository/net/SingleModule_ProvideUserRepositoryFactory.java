/*
 * Builds the HttpRepository from five services. The factory keeps one Provider each for
 * NormalService, LocalService, Text2VoiceService, OcpcService and SpeakerService. Each get pulls
 * one value from every provider and hands all five to SingleModule.INSTANCE.provideUserRepository.
 * A null repository is rejected by Dagger's null check.
 */
package com.pelmezo.recording2text.network.repository.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelmezo.recording2text.network.repository.local.LocalService;

public final class SingleModule_ProvideUserRepositoryFactory implements Provider<HttpRepository> {
  /**
   * The five provider fields are fixed at construction and never replaced, so one factory always
   * draws from the same sources.
   */
  private final Provider<NormalService> normalServiceProvider;

  private final Provider<LocalService> localServiceProvider;

  private final Provider<Text2VoiceService> text2VoiceServiceProvider;

  private final Provider<OcpcService> ocpcServiceProvider;

  private final Provider<SpeakerService> speakerServiceProvider;

  public SingleModule_ProvideUserRepositoryFactory(
      Provider<NormalService> normalServiceProvider,
      Provider<LocalService> localServiceProvider,
      Provider<Text2VoiceService> text2VoiceServiceProvider,
      Provider<OcpcService> ocpcServiceProvider,
      Provider<SpeakerService> speakerServiceProvider) {
    this.normalServiceProvider = normalServiceProvider;
    this.localServiceProvider = localServiceProvider;
    this.text2VoiceServiceProvider = text2VoiceServiceProvider;
    this.ocpcServiceProvider = ocpcServiceProvider;
    this.speakerServiceProvider = speakerServiceProvider;
  }

  @Override
  public HttpRepository get() {
    // The providers are called in argument order, normal, local, text-to-voice, ocpc, then
    // speaker; an exception from any of them aborts the call before the module runs.
    return provideUserRepository(normalServiceProvider.get(), localServiceProvider.get(), text2VoiceServiceProvider.get(), ocpcServiceProvider.get(), speakerServiceProvider.get());
  }

  public static SingleModule_ProvideUserRepositoryFactory create(
      Provider<NormalService> normalServiceProvider,
      Provider<LocalService> localServiceProvider,
      Provider<Text2VoiceService> text2VoiceServiceProvider,
      Provider<OcpcService> ocpcServiceProvider,
      Provider<SpeakerService> speakerServiceProvider) {
    // create is a static alias for the constructor and takes the same providers in the same order.
    return new SingleModule_ProvideUserRepositoryFactory(normalServiceProvider, localServiceProvider, text2VoiceServiceProvider, ocpcServiceProvider, speakerServiceProvider);
  }

  public static HttpRepository provideUserRepository(NormalService normalService,
      LocalService localService, Text2VoiceService text2VoiceService, OcpcService ocpcService,
      SpeakerService speakerService) {
    HttpRepository repository = SingleModule.INSTANCE.provideUserRepository(normalService, localService, text2VoiceService, ocpcService, speakerService);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
