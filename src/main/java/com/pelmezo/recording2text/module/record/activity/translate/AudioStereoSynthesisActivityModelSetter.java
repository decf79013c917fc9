/*
 * Assigns the given AudioStereoSyntheisiModel straight to the activity's package-visible viewModel
 * field, so injection can set it without a setter.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import com.pelmezo.recording2text.module.main.util.AudioStereoSyntheisiModel;

public final class AudioStereoSynthesisActivityModelSetter {
  public static void setModel(AudioStereoSynthesisActivity instance,
      AudioStereoSyntheisiModel model) {
    instance.viewModel = model;
  }
}
