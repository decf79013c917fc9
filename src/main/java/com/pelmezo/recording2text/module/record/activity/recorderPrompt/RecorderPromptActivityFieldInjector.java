/*
 * Static setters the injector uses to fill RecorderPromptActivity's font size store, recorder
 * preferences and view model. Each one writes a field directly.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt;

import com.pelmezo.recording2text.settings.RecorderPrefs;
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore;

public final class RecorderPromptActivityFieldInjector {

  public static void setDependency(RecorderPromptActivity instance,
      RecorderFontSizeStore fontSizeSpSetter) {
    instance.fontSizeSpSetter = fontSizeSpSetter;
  }

  /**
   * Despite its name, this stores a RecorderPrefs in the profileRecorder field.
   */
  public static void setLifecycleObserver(RecorderPromptActivity instance,
      RecorderPrefs profileRecorder) {
    instance.profileRecorder = profileRecorder;
  }

  public static void setViewModel(RecorderPromptActivity instance, RecorderPromptViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
