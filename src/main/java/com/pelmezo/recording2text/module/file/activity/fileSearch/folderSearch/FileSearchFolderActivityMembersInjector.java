/*
 * Declares the one callback that performs member injection into a FileSearchFolderActivity.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch;

public interface FileSearchFolderActivityMembersInjector {
  void injectFileSearchFolderActivity(FileSearchFolderActivity instance);
}
