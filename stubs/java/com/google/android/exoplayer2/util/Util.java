/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by a registry here): only the members that
 * media/player/exo/ExoAudioPlayer calls. Playback is handed on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
