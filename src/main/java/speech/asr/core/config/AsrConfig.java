/*
 * Holds immutable recognition settings that can only be made through the nested builder, because
 * the constructor is private. The builder raises the timeout and the frame size to fixed floors
 * and lets the caller turn punctuation on or off. Chunk size and the vadEnabled and ddcEnabled
 * flags have no setter, so they always keep the builder defaults.
 */
package speech.asr.core.config;

public class AsrConfig {
    private boolean punctuationEnabled = true;
    private int timeoutMillis = 5000;
    private boolean vadEnabled = true;
    private int frameSize = 40;
    private boolean ddcEnabled = true;
    private int chunkSize = 80;

    public int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public int getChunkSize() {
        return this.chunkSize;
    }

    public boolean isPunctuationEnabled() {
        return this.punctuationEnabled;
    }

    public int getFrameSize() {
        return this.frameSize;
    }

    public boolean isVadEnabled() {
        return this.vadEnabled;
    }

    public boolean isDdcEnabled() {
        return this.ddcEnabled;
    }

    /**
     * Every field initializer above is overwritten here, so the builder's values decide. For
     * example, punctuation ends up false unless setPunctuationEnabled(true) is called, even though
     * the field starts at true.
     */
    private AsrConfig(int chunkSize, int timeout, int frameSize, boolean punctuation, boolean vad, boolean ddc) {
        this.chunkSize = chunkSize;
        this.frameSize = frameSize;
        this.punctuationEnabled = punctuation;
        this.timeoutMillis = timeout;
        this.vadEnabled = vad;
        this.ddcEnabled = ddc;
    }

    public static class AsrConfigBuilder {
        public AsrConfigBuilder setTimeoutMillis(int timeout) {
            // Timeouts under 2000 ms are raised to 2000. So 1500 becomes 2000, while 3000 stays
            // 3000.
            if (timeout < 2000) {
                this.timeoutMillis = 2000;
            } else {
                this.timeoutMillis = timeout;
            }
            return this;
        }

        int timeoutMillis = 5000;
        int chunkSize = 80;
        int frameSize = 40;
        boolean punctuationEnabled = false;
        boolean vadEnabled = true;
        boolean ddcEnabled = true;

        public AsrConfig build() {
            return new AsrConfig(this.chunkSize, this.timeoutMillis, this.frameSize, this.punctuationEnabled, this.vadEnabled, ddcEnabled);
        }

        public AsrConfigBuilder setFrameSize(int frameSize) {
            // The value is stored in frameSize with a floor of 40, so 20 becomes 40 and 100 stays
            // 100.
            this.frameSize = Math.max(frameSize, 40);
            return this;
        }

        public AsrConfigBuilder setPunctuationEnabled(boolean punctuationEnabled) {
            this.punctuationEnabled = punctuationEnabled;
            return this;
        }
    }

}
