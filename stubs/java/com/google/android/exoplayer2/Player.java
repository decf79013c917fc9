/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by a registry here): only the members that
 * media/player/exo/ExoAudioPlayer calls. Playback is handed on to android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    int getCurrentWindowIndex();

    void seekTo(int windowIndex, long positionMs);

    void stop(boolean reset);

    void release();
}
