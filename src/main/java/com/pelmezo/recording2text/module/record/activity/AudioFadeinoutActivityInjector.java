/*
 * Declares one inject method taking an AudioFadeinoutActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioFadeinoutActivityInjector {
  void inject(AudioFadeinoutActivity activity);
}
