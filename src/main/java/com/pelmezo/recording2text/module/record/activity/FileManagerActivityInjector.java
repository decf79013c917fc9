/*
 * Declares one inject method taking a FileManagerActivity; nothing is returned.
 */
package com.pelmezo.recording2text.module.record.activity;

public interface FileManagerActivityInjector {
  void inject(FileManagerActivity activity);
}
