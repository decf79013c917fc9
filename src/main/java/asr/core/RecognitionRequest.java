package asr.core;

import app.audio.source.AudioSource;

/** The settings of one recognition session: where the audio comes from and how it is sent. */
public class RecognitionRequest {
    private final int timeoutMillis;
    private final int chunkSize;
    private final boolean punctuationEnabled;
    private final int frameSize;
    private final boolean vadEnabled;
    private final AudioSource audioSource;

    private RecognitionRequest(Builder builder) {
        this.timeoutMillis = builder.timeoutMillis;
        this.chunkSize = builder.chunkSize;
        this.punctuationEnabled = builder.punctuationEnabled;
        this.frameSize = builder.frameSize;
        this.vadEnabled = builder.vadEnabled;
        this.audioSource = builder.audioSource;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /** Milliseconds of audio sent in one frame. */
    public int getChunkSize() {
        return chunkSize;
    }

    public boolean isPunctuationEnabled() {
        return punctuationEnabled;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public boolean isVadEnabled() {
        return vadEnabled;
    }

    public AudioSource getAudioSource() {
        return audioSource;
    }

    public static class Builder {
        private int timeoutMillis;
        private int chunkSize;
        private boolean punctuationEnabled;
        private int frameSize;
        private boolean vadEnabled;
        private AudioSource audioSource;

        public Builder setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setChunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder setPunctuationEnabled(boolean punctuationEnabled) {
            this.punctuationEnabled = punctuationEnabled;
            return this;
        }

        public Builder setFrameSize(int frameSize) {
            this.frameSize = frameSize;
            return this;
        }

        public Builder setVadEnabled(boolean vadEnabled) {
            this.vadEnabled = vadEnabled;
            return this;
        }

        public Builder setAudioSource(AudioSource audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public RecognitionRequest build() {
            return new RecognitionRequest(this);
        }
    }
}
