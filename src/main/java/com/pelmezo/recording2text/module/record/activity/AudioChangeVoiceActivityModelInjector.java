/*
 * Stores a given AudioChangeVoiceModel in the activity's viewModel field, replacing any earlier
 * value without a null check.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel;

public final class AudioChangeVoiceActivityModelInjector {
  public static void injectModel(AudioChangeVoiceActivity activity,
      AudioChangeVoiceModel audioChangeVoiceModel) {
    activity.viewModel = audioChangeVoiceModel;
  }
}
