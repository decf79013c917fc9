/*
 * Groups two holders for PlayVoiceViewModel: BindsModule, whose abstract binds exposes the view
 * model as an androidx ViewModel, and KeyModule, which supplies the view model's fully qualified
 * class name as a string.
 */
package com.pelmezo.recording2text.network.repository;

import androidx.lifecycle.ViewModel;

public final class PlayVoiceViewModel_HiltModules {
  private PlayVoiceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PlayVoiceViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.pelmezo.recording2text.network.repository.PlayVoiceViewModel";
    }
  }
}
