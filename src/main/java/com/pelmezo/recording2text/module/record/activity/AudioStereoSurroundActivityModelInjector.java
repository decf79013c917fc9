/*
 * Writes an AudioStereoSurroundModel into the activity's audioStereoSurroundModel field; repeated
 * calls keep the last value and null is not rejected.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioStereoSurroundModel;

public final class AudioStereoSurroundActivityModelInjector {
  public static void injectModel(AudioStereoSurroundActivity activity,
      AudioStereoSurroundModel audioStereoSurroundModel) {
    activity.audioStereoSurroundModel = audioStereoSurroundModel;
  }
}
