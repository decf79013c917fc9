/*
 * Declares one inject method taking an AudioCompressionActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioCompressionActivityInjector {
  void inject(AudioCompressionActivity activity);
}
