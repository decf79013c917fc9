/*
 * Stores a given AudioCompressionModel in the activity's viewModel field, replacing any earlier
 * value without a null check.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioCompressionModel;

public final class AudioCompressionActivityModelInjector {
  public static void injectModel(AudioCompressionActivity activity,
      AudioCompressionModel audioCompressionModel) {
    activity.viewModel = audioCompressionModel;
  }
}
