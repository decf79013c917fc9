/*
 * Declares one inject method taking a RecordAndTranslatingActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface RecordAndTranslatingActivityInjector {
  void inject(RecordAndTranslatingActivity activity);
}
