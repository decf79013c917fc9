/*
 * Assigns an AudioSplitModel to the activity's audioSplitModel field, overwriting any prior value
 * without a null check.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioSplitModel;

public final class AudioSplitActivityModelInjector {
  public static void injectModel(AudioSplitActivity activity, AudioSplitModel audioSplitModel) {
    activity.audioSplitModel = audioSplitModel;
  }
}
