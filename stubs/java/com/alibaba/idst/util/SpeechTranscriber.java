/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. It lets the app run
 * with no recognition: calls report that the engine is not available.
 */
package com.alibaba.idst.util;

/** A transcription request; start() and sendAudio() return NOT_AVAILABLE (negative, as the SDK's errors). */
public class SpeechTranscriber {
    public static final int NOT_AVAILABLE = -1;
    private final SpeechTranscriberCallback callback;
    private String appkey;
    private String token;

    SpeechTranscriber(SpeechTranscriberCallback callback) {
        this.callback = callback;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void enableIntermediateResult(boolean enable) {
    }

    public void enablePunctuationPrediction(boolean enable) {
    }

    public void enableInverseTextNormalization(boolean enable) {
    }

    public int start() {
        return NOT_AVAILABLE;
    }

    public int sendAudio(byte[] data, int length) {
        return NOT_AVAILABLE;
    }

    public int stop() {
        return 0;
    }
}
