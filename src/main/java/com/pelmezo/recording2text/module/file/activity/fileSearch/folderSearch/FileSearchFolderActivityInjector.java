/*
 * Writes the given EventBusProvider into the viewEventBusProvider field of a
 * FileSearchFolderActivity; a repeated call overwrites it.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch;

import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class FileSearchFolderActivityInjector {
  public static void injectFactory(FileSearchFolderActivity instance,
      EventBusProvider eventBusProvider) {
    instance.viewEventBusProvider = eventBusProvider;
  }
}
