/*
 * Interface that Hilt_VoiceChangerRecorderActivity casts its component to in order to inject the
 * activity's fields.
 */
package com.pelmezo.recording2text.module.record.activity.recorder;

public interface VoiceChangerRecorderInjector {
  void injectActivity(VoiceChangerRecorderActivity dubbingActivity);
}
