/*
 * Declares one inject method taking an AudioVolumeActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioVolumeActivityInjector {
  void inject(AudioVolumeActivity activity);
}
