/*
 * Declares one inject method taking a TextToVoiceActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface TextToVoiceActivityInjector {
  void inject(TextToVoiceActivity activity);
}
