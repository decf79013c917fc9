/*
 * Stores an AudioSpeedToneChangeModel in the activity's viewModel field, replacing any earlier
 * value; a null argument is stored unchecked.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioSpeedToneChangeModel;

public final class AudioSpeedToneChangeActivityModelInjector {
  public static void injectModel(AudioSpeedToneChangeActivity activity,
      AudioSpeedToneChangeModel audioSpeedToneChangeModel) {
    activity.viewModel = audioSpeedToneChangeModel;
  }
}
