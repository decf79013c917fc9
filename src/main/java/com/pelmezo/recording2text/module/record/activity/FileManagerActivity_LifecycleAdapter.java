/*
 * Drives the file manager activity through three lifecycle events. ON_CREATE runs six setup calls
 * in order, from systemToolbarDefineByVersion through initListener. ON_RESUME calls
 * registerEventBug and ON_PAUSE calls unRegisterEventBug, so that pair brackets each resumed
 * period. A logger, when present, can block any call that was already approved in the same
 * dispatch.
 */
package com.pelmezo.recording2text.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FileManagerActivity_LifecycleAdapter implements GeneratedAdapter {
  final FileManagerActivity activity;

  FileManagerActivity_LifecycleAdapter(FileManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // When skip is true the method returns before any of the three event branches is checked.
    if (skip) return;
    if (event == Lifecycle.Event.ON_CREATE) {
      // With no logger the call always runs; otherwise it runs only if approveCall accepts its
      // name.
      if (!hasLogger || logger.approveCall("systemToolbarDefineByVersion", 1)) {
        activity.systemToolbarDefineByVersion();
      }
      if (!hasLogger || logger.approveCall("initData", 1)) {
        activity.initData();
      }
      if (!hasLogger || logger.approveCall("initView", 1)) {
        activity.initView();
      }
      if (!hasLogger || logger.approveCall("initImportAudioModel", 1)) {
        activity.initImportAudioModel();
      }
      if (!hasLogger || logger.approveCall("initAutoSplitModel", 1)) {
        activity.initAutoSplitModel();
      }
      if (!hasLogger || logger.approveCall("initListener", 1)) {
        activity.initListener();
      }
    }
    else if (event == Lifecycle.Event.ON_RESUME) {
      // This runs on every resume, so after a pause and a resume the registration is made again.
      if (!hasLogger || logger.approveCall("registerEventBug", 1)) {
        activity.registerEventBug();
      }
    }
    else if (event == Lifecycle.Event.ON_PAUSE) {
      // Undoes the ON_RESUME registration, so the registration holds only between a resume and the
      // next pause.
      if (!hasLogger || logger.approveCall("unRegisterEventBug", 1)) {
        activity.unRegisterEventBug();
      }
    }
  }
}
