/*
 * Declares one inject method taking an AudioStereoSurroundActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioStereoSurroundActivityInjector {
  void inject(AudioStereoSurroundActivity activity);
}
