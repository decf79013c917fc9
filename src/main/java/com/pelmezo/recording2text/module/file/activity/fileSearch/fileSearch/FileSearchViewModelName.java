/*
 * Returns the fully qualified class name of FileSearchViewModel as a constant string.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch;

public final class FileSearchViewModelName {
  public static String getClassName() {
    return "com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchViewModel";
  }
}
