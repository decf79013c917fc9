package com.alvaza.models;

/** Audio format of an export, or of a file as read by getMediaInfo. */
public class AudioConfig {
    private int channels = 2;
    private int sampleRate = 44100;
    private int bitrate = 128000;

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitrate) {
        this.channels = Math.max(1, Math.min(2, channels));
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
    }

    public int getAudioNumChannels() {
        return channels;
    }

    public int getAudioSampleRate() {
        return sampleRate;
    }

    public int getAudioBitrate() {
        return bitrate;
    }
}
