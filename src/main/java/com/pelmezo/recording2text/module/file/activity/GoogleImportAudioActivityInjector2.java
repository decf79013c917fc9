/*
 * Writes the given ImportAudioModel into the mImportAudioModel field of a
 * GoogleImportAudioActivity, replacing any earlier value.
 */
package com.pelmezo.recording2text.module.file.activity;

import com.pelmezo.recording2text.module.main.util.ImportAudioModel;

public final class GoogleImportAudioActivityInjector2 {
  public static void injectViewModel(GoogleImportAudioActivity instance, ImportAudioModel viewModel) {
    instance.mImportAudioModel = viewModel;
  }
}
