/*
 * Returns the fully qualified class name of FileSearchFolderViewModel as a constant string.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch;

public final class FileSearchFolderViewModelName {
  public static String getClassName() {
    return "com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel";
  }
}
