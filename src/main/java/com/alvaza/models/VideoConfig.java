package com.alvaza.models;

/** A media file's format as read by VirtualVideo.getMediaInfo. */
public class VideoConfig {
    private int audioBitrate;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }
}
