/*
 * Assigns an AudioMixingModel to the activity's viewModel field, overwriting it; no null check is
 * made.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioMixingModel;

public final class AudioMixingActivityModelInjector {
  public static void injectModel(AudioMixingActivity activity, AudioMixingModel audioMixingModel) {
    activity.viewModel = audioMixingModel;
  }
}
