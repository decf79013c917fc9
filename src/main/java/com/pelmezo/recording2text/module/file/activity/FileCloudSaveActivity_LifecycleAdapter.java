/*
 * Forwards ON_CREATE to a FileCloudSaveActivity, calling initListener and then initDialog; any
 * other event or onAny dispatch does nothing.
 */
package com.pelmezo.recording2text.module.file.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileCloudSaveActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileCloudSaveActivity activity;

  FileCloudSaveActivity_LifecycleAdapter(FileCloudSaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // A null logger lets both calls run; otherwise each needs approveCall to return true for its
    // name, so one can run without the other.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("initListener", 1)) {
        activity.initListener();
      }
      if (!hasLogger || logger.approveCall("initDialog", 1)) {
        activity.initDialog();
      }
    }
  }
}
