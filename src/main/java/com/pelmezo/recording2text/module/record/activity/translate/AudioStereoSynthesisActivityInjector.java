/*
 * Hilt entry point that fills an AudioStereoSynthesisActivity's injected fields;
 * Hilt_AudioStereoSynthesisActivity casts its component to it.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

public interface AudioStereoSynthesisActivityInjector {
  void inject(AudioStereoSynthesisActivity activity);
}
