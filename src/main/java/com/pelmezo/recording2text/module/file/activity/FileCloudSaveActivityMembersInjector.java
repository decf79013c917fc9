/*
 * Declares the one callback that performs member injection into a FileCloudSaveActivity.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface FileCloudSaveActivityMembersInjector {
  void injectFileCloudSaveActivity(FileCloudSaveActivity instance);
}
