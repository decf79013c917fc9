/*
 * Declares one inject method taking an AudioSpeedToneChangeActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioSpeedToneChangeActivityInjector {
  void inject(AudioSpeedToneChangeActivity activity);
}
