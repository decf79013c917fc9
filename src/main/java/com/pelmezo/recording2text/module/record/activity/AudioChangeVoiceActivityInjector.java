/*
 * Declares one inject method taking an AudioChangeVoiceActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioChangeVoiceActivityInjector {
  void inject(AudioChangeVoiceActivity activity);
}
