/*
 * Declares the one callback that performs member injection into a FileSearchActivity.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch;

public interface FileSearchActivityMembersInjector {
  void injectFileSearchActivity(FileSearchActivity instance);
}
