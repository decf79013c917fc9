/*
 * Callbacks through which the playback line reports drag, seek and playing positions as fractions.
 */
package com.pelmezo.recording2text.view.audio;

public interface AudioSelectListener {
    void onDragStart(float startProgress);
    void onDragEnd(float startProgress);
    void onSeekTo(float progress);
    void onPlayingProgress(float progress);
}
