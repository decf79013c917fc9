/*
 * Declares the one callback that performs member injection into a SpeakerSetNewActivity.
 */
package com.pelmezo.recording2text.module.file.activity;

public interface SpeakerSetNewActivityMembersInjector {
  void injectSpeakerSetNewActivity(SpeakerSetNewActivity instance);
}
