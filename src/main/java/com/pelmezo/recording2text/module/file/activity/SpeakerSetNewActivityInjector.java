/*
 * Writes the given AudioFileSelectViewModel into the viewModel field of a SpeakerSetNewActivity.
 */
package com.pelmezo.recording2text.module.file.activity;

public final class SpeakerSetNewActivityInjector {
  public static void injectViewModel(SpeakerSetNewActivity instance,
      AudioFileSelectViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
