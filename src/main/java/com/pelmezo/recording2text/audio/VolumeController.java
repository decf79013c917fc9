/*
 * Wraps the system AudioManager, looked up once at construction, and passes stream volume
 * adjustments straight to it; when the service lookup returned null, adjustVolume does nothing.
 */
package com.pelmezo.recording2text.audio;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {

    private final AudioManager audioManager;

    public VolumeController(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void adjustVolume(int streamType, int direction, int flags) {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(streamType, direction, flags);
        }
    }

}
