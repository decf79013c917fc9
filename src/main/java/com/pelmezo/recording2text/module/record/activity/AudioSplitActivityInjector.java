/*
 * Declares one inject method taking an AudioSplitActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioSplitActivityInjector {
  void inject(AudioSplitActivity activity);
}
