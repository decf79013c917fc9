/*
 * Returns the binary class name of SpeakerSetNewActivity's nested SpeakerNewViewModel.
 */
package com.pelmezo.recording2text.module.file.activity;

public final class SpeakerNewViewModelName {
  public static String getClassName() {
    return "com.pelmezo.recording2text.module.file.activity.SpeakerSetNewActivity$SpeakerNewViewModel";
  }
}
