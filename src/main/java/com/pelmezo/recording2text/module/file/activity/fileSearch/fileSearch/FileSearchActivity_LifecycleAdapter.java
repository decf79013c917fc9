/*
 * Forwards only the ON_CREATE lifecycle event to a FileSearchActivity, calling liveDataObservable
 * and then initViews. Every other event, and any pass with hasLastCalled set, does nothing.
 */
package com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileSearchActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileSearchActivity activity;

  FileSearchActivity_LifecycleAdapter(FileSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalled,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (hasLastCalled) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // This call runs before initViews. With a logger, each of the two calls needs its own
      // approval, so one can be skipped while the other runs.
      if (!hasLogger || logger.approveCall("liveDataObservable", 1)) {
        activity.liveDataObservable();
      }
      if (!hasLogger || logger.approveCall("initViews", 1)) {
        activity.initViews();
      }
      return;
    }
  }
}
