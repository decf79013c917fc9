/*
 * Callbacks a player raises on start, pause, completion and loading change, and on error with a
 * message.
 */
package com.pelmezo.recording2text.media.player.exo.listener;

/**
 * Playback events of {@link com.pelmezo.recording2text.media.player.exo.HdExoPlayer}.
 */
public interface HdPlayerListener {
    void onHdMediaPlayerAStart();

    void onHdMediaPlayerAPause();

    void onHdMediaPlayerACompletion();

    void onHdMediaPlayerLoadChanged(boolean isLoading);

    void onHdMediaPlayerAError(String error);
}
