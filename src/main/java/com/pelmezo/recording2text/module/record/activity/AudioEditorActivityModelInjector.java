/*
 * Writes an AudioCutModel into the activity's audioCutModel field, overwriting any prior value;
 * null is stored as given.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AudioCutModel;

public final class AudioEditorActivityModelInjector {
  public static void injectModel(AudioEditorActivity activity, AudioCutModel audioCutModel) {
    activity.audioCutModel = audioCutModel;
  }
}
