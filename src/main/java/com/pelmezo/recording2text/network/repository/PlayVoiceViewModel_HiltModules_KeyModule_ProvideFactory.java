/*
 * Supplies the PlayVoiceViewModel key string as a Provider. Both get and provide call
 * KeyModule.provide, and Dagger's null check fails fast if that call returns null. The create
 * method hands out one shared factory instance instead of a new one.
 */
package com.pelmezo.recording2text.network.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayVoiceViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayVoiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = PlayVoiceViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  private static final class InstanceHolder {
    private static final PlayVoiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayVoiceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
