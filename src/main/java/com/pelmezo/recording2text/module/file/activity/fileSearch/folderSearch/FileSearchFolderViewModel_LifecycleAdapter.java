/*
 * Routes lifecycle events to a FileSearchFolderViewModel. ON_CREATE calls initBaseListener and
 * then onCreate, ON_PAUSE calls onPause, and ON_DESTROY calls clearBaseLifecycleSubscriptions.
 * Each event is handled in its own branch, which returns after acting, and any other event
 * triggers nothing.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchFolderViewModel_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchFolderViewModel viewModel;

  FileSearchFolderViewModel_LifecycleAdapter(FileSearchFolderViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalled,
      MethodCallsLogger logger) {
    // A missing logger lets every call through; a present one must approve each named method
    // before it runs.
    boolean hasLogger = logger != null;
    if (hasLastCalled) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("clearBaseLifecycleSubscriptions", 1)) {
        viewModel.clearBaseLifecycleSubscriptions();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // initBaseListener runs before onCreate. Each needs its own approval, so one may be skipped
      // while the other still runs.
      if (!hasLogger || logger.approveCall("initBaseListener", 1)) {
        viewModel.initBaseListener();
      }
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        viewModel.onPause();
      }
      return;
    }
  }
}
