/*
 * Declares one inject method taking a RecordAndTranslatingActivityAB; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface RecordAndTranslatingActivityABInjector {
  void inject(RecordAndTranslatingActivityAB activity);
}
