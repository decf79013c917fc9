/*
 * Carries the settings for one recognition request, made through the nested builder or the public
 * constructor. The constructor copies its arguments, stamps the creation time in whole seconds and
 * draws a random session hash. heartbeatSeconds and flags are not constructor arguments; they
 * start at 10 and 0, and are changed by setHeartbeatSeconds or by the builder. refreshTimestamp
 * lets a holder restamp the time later.
 */
package speech.asr.core.config;

import app.audio.source.AudioSource;

import java.util.UUID;

public class RecognizerParams {
    private String engineModel;
    private AudioSource engineConfig;
    private int sampleRate;
    private int bitDepth;
    private int channelCount;
    private int silenceTimeout;
    private String requestId;
    private int encodeType;
    private int resultMode;
    private String appKey;
    private int retryCount;
    private int heartbeatSeconds;
    private int flags;
    private long timestampSeconds;
    private int sessionIdHash;

    public RecognizerParams(String engineModel, AudioSource cacheConfig,
                            int sampleRate,
                            int bitDepth,
                            int channelCount,
                            int timeout, String token,
                            int encodeType,
                            int resultMode,
                            String appKey,
                            int retryCount) {
        // Of these defaults, only heartbeatSeconds (10) and flags (0) survive; each of the other
        // fields is reassigned from an argument below.
        this.sampleRate = 0;
        this.bitDepth = 0;
        this.channelCount = 0;
        this.requestId = null;
        this.encodeType = 1;
        this.silenceTimeout = 1;
        this.appKey = null;
        this.retryCount = 0;
        this.heartbeatSeconds = 10;
        this.flags = 0;
        // This is seconds since the epoch, truncated by integer division: 12345 ms gives 12.
        this.timestampSeconds = System.currentTimeMillis() / 1000;
        this.engineModel = engineModel;
        this.engineConfig = cacheConfig;
        this.sampleRate = sampleRate;
        this.bitDepth = bitDepth;
        this.channelCount = channelCount;
        this.silenceTimeout = timeout;
        this.requestId = token;
        this.encodeType = encodeType;
        this.resultMode = resultMode;
        this.appKey = appKey;
        this.retryCount = retryCount;
        // hashCode folds the 128-bit random UUID into an int, so two instances can, rarely, share
        // a value.
        this.sessionIdHash = UUID.randomUUID().hashCode();
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Replaces the creation stamp with the current whole second; otherwise the stamp from the
     * constructor is kept.
     */
    public void refreshTimestamp() {
        timestampSeconds = System.currentTimeMillis() / 1000;
    }

    public int getSilenceTimeout() {
        return this.silenceTimeout;
    }

    public String getAppKey() {
        return this.appKey;
    }


    public int getSampleRate() {
        return sampleRate;
    }

    public String getEngineModel() {
        return engineModel;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getEncodeType() {
        return encodeType;
    }


    public AudioSource getEngineConfig() {
        return engineConfig;
    }

    public int getFlags() {
        return flags;
    }

    public long getTimestampSeconds() {
        return timestampSeconds;
    }

    public int getSessionIdHash() {
        return sessionIdHash;
    }

    public int getResultMode() {
        return resultMode;
    }

    public int getHeartbeatSeconds() {
        return heartbeatSeconds;
    }


    /**
     * Unless this is called, the heartbeat stays at the default of 10 set in the constructor.
     */
    public void setHeartbeatSeconds(int heartbeatSeconds) {
        this.heartbeatSeconds = heartbeatSeconds;
    }

    public int getRetryCount() {
        return retryCount;

    }

    /**
     * Only engine model, engine config, sample rate, bit depth, channel count, silence timeout and
     * encode type have setters. token, resultMode, appKey, retryCount and flags reach build at
     * their defaults of null or 0. Sample rate, bit depth and channel count stay 0 unless set, and
     * build passes them through without any check.
     */
    public static class RecognizerParamsBuilder {
        int sampleRate = 0;
        int bitDepth = 0;
        int channelCount = 0;
        int silenceTimeout = 1;
        String token = null;

        public RecognizerParamsBuilder setEncodeType(int encodeType) {
            this.encodeType = encodeType;
            return this;
        }

        int resultMode = 0;
        private int flags = 0;
        private String appKey = null;
        private int retryCount = 0;
        int encodeType = 1;

        public RecognizerParams build() {
            RecognizerParams params = new RecognizerParams(this.engineModel, this.engineConfig,
                    this.sampleRate, this.bitDepth, this.channelCount, this.silenceTimeout, token, this.encodeType, resultMode, appKey, this.retryCount);
            // The constructor has no flags parameter, so build writes flags straight into the
            // private field, which a nested class may access.
            params.flags = this.flags;
            return params;
        }

        AudioSource engineConfig;

        public RecognizerParamsBuilder setEngineConfig(AudioSource cacheConfig) {
            this.engineConfig = cacheConfig;
            return this;
        }

        public RecognizerParamsBuilder setSilenceTimeout(int timeout) {
            this.silenceTimeout = timeout;
            return this;
        }

        /**
         * This is the model string used when setEngineModel is not called.
         */
        String engineModel = "16k_zh";

        public RecognizerParamsBuilder setEngineModel(String engineModel) {
            this.engineModel = engineModel;
            return this;
        }

        public RecognizerParamsBuilder setBitDepth(int bitDepth) {
            this.bitDepth = bitDepth;
            return this;
        }

        public RecognizerParamsBuilder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public RecognizerParamsBuilder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }
    }
}
