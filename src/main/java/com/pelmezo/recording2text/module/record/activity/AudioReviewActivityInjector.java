/*
 * Declares one inject method taking an AudioReviewActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioReviewActivityInjector {
  void inject(AudioReviewActivity activity);
}
