package com.alvaza.models;

/**
 * Settings of a visual filter; ChromaKey builds the keying filter for one colour.
 */
public class VisualFilterConfig {

    private final int color;
    private final int mode;
    private final float lowThreshold;
    private final float highThreshold;

    VisualFilterConfig(int color, int mode, float lowThreshold, float highThreshold) {
        this.color = color;
        this.mode = mode;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
    }

    public static class ChromaKey {
        private final int color;
        private int mode;
        private float lowThreshold;
        private float highThreshold;

        public ChromaKey(int color) {
            this.color = color;
        }

        public ChromaKey setMode(int mode, float lowThreshold, float highThreshold) {
            this.mode = mode;
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            return this;
        }

        public VisualFilterConfig build() {
            return new VisualFilterConfig(color, mode, lowThreshold, highThreshold);
        }
    }
}
