/*
 * Stores an AudioFadeinoutModel in the activity's viewModel field; any earlier value is
 * overwritten and null passes unchecked.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioFadeinoutModel;

public final class AudioFadeinoutActivityModelInjector {
  public static void injectModel(AudioFadeinoutActivity activity, AudioFadeinoutModel audioFadeinoutModel) {
    activity.viewModel = audioFadeinoutModel;
  }
}
