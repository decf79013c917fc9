/*
 * Declares one inject method taking a RecorderActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface RecorderActivityInjector {
  void inject(RecorderActivity activity);
}
