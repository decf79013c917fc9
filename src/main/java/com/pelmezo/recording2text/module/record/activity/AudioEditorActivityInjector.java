/*
 * Declares one inject method taking an AudioEditorActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface AudioEditorActivityInjector {
  void inject(AudioEditorActivity activity);
}
