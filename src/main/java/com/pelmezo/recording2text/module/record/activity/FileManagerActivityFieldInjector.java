/*
 * Two independent static setters fill a FileManagerActivity's autoSplitModel and importAudioModel
 * fields by direct assignment. Neither checks for null, and each later call overwrites the field's
 * previous value.
 */
package com.pelmezo.recording2text.module.record.activity;

import com.pelmezo.recording2text.module.main.util.AutoSplitModel;
import com.pelmezo.recording2text.module.main.util.ImportAudioModel;

public final class FileManagerActivityFieldInjector {
  public static void injectAutoSplitModel(FileManagerActivity activity,
      AutoSplitModel autoSplitModel) {
    activity.autoSplitModel = autoSplitModel;
  }

  public static void injectImportAudioModel(FileManagerActivity activity,
      ImportAudioModel importAudioModel) {
    activity.importAudioModel = importAudioModel;
  }
}
