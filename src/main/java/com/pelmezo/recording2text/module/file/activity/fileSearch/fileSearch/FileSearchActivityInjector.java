/*
 * Writes the given EventBusProvider into the viewEventBusProvider field of a FileSearchActivity; a
 * repeated call overwrites it.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch;

import com.pelmezo.recording2text.provider.eventbus.EventBusProvider;

public final class FileSearchActivityInjector {
  public static void injectFactory(FileSearchActivity instance,
      EventBusProvider viewEventBusProvider) {
    instance.viewEventBusProvider = viewEventBusProvider;
  }
}
