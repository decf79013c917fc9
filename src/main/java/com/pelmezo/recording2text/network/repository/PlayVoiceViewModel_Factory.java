/*
 * Builds PlayVoiceViewModel objects for dependency injection. The factory keeps a Provider of
 * HttpRepository, and on each get it asks that provider for a repository and passes it to the view
 * model's constructor through newInstance.
 */
package com.pelmezo.recording2text.network.repository;

import javax.inject.Provider;

import com.pelmezo.recording2text.network.repository.net.HttpRepository;

public final class PlayVoiceViewModel_Factory implements Provider<PlayVoiceViewModel> {
  private final Provider<HttpRepository> mHttpRepositoryProvider;

  public PlayVoiceViewModel_Factory(Provider<HttpRepository> mHttpRepositoryProvider) {
    this.mHttpRepositoryProvider = mHttpRepositoryProvider;
  }

  @Override
  public PlayVoiceViewModel get() {
    return newInstance(mHttpRepositoryProvider.get());
  }

  public static PlayVoiceViewModel_Factory create(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    return new PlayVoiceViewModel_Factory(mHttpRepositoryProvider);
  }

  /**
   * Can be called directly when a repository is already at hand, without going through the
   * provider.
   */
  public static PlayVoiceViewModel newInstance(HttpRepository mHttpRepository) {
    return new PlayVoiceViewModel(mHttpRepository);
  }
}
