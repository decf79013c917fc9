/*
 * Declares one inject method taking an AudioMixingActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioMixingActivityInjector {
  void inject(AudioMixingActivity activity);
}
