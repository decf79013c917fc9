/*
 * Declares one inject method taking a VideoShareActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface VideoShareActivityInjector {
  void inject(VideoShareActivity activity);
}
