package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioVolumeModel;

public final class AudioVolumeActivityModelInjector {
  /**
   * Assigns the activity's viewModel directly and replaces any earlier value. It does not check for null.
   */
  public static void injectModel(AudioVolumeActivity activity, AudioVolumeModel audioVolumeModel) {
    activity.viewModel = audioVolumeModel;
  }
}
