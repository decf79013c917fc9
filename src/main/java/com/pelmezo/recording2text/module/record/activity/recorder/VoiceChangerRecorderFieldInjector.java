/*
 * Static setters that the injector uses to assign the activity's view model and effect dialog.
 * They write the fields directly, so those fields need at least package access.
 */
package com.pelmezo.recording2text.module.record.activity.recorder;

import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog;

public final class VoiceChangerRecorderFieldInjector {

  public static void setViewModel(VoiceChangerRecorderActivity instance, VERecorderViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setRecordEffectDialog(VoiceChangerRecorderActivity instance, SelectRecordEffectDialog recordEffectDialog) {
    instance.selectRecordEffectDialog = recordEffectDialog;
  }
}
