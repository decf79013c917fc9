/*
 * Writes the given AudioFileSelectViewModel into the viewModel field of a SoundEffectActivity.
 */
package com.pelmezo.recording2text.module.file.activity;

public final class SoundEffectActivityInjector2 {
  public static void injectViewModel(SoundEffectActivity instance,
      AudioFileSelectViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
