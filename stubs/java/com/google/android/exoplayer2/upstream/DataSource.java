/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by a registry here): only the members that
 * media/player/exo/ExoAudioPlayer calls. Playback is handed on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
