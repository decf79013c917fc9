/*
 * Two static setters write RecorderPrefs into recorderPrefs and a RecorderViewModel into viewModel
 * of a RecorderActivity, by bare assignment without null checks.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.settings.RecorderPrefs;

public final class RecorderActivityFieldInjector {
  public static void injectLifecycleObserver(RecorderActivity activity,
      RecorderPrefs recorderPrefs) {
    activity.recorderPrefs = recorderPrefs;
  }

  public static void injectViewModel(RecorderActivity activity, RecorderViewModel viewModel) {
    activity.viewModel = viewModel;
  }
}
