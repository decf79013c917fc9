/*
 * On ON_CREATE, calls onSubscribeMenuClick then onDialogInit; on ON_DESTROY, calls onDialogRelease
 * then clearPCM. Other events and the ON_ANY pass do nothing. When a MethodCallsLogger is passed,
 * each call is gated by approveCall, so no method runs twice for one event.
 */
package com.pelmezo.recording2text.module.record.activity.translate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TranslateActivity_LifecycleAdapter implements GeneratedAdapter {
  final TranslateActivity activity;

  TranslateActivity_LifecycleAdapter(TranslateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onSubscribeMenuClick", 1)) {
        activity.onSubscribeMenuClick();
      }
      if (!hasLogger || logger.approveCall("onDialogInit", 1)) {
        activity.onDialogInit();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDialogRelease", 1)) {
        activity.onDialogRelease();
      }
      // clearPCM runs after the dialog is released, and each step is gated separately, so a
      // rejected one does not block the other.
      if (!hasLogger || logger.approveCall("clearPCM", 1)) {
        activity.clearPCM();
      }
      return;
    }
  }
}
