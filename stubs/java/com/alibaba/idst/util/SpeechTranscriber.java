/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. Its recognition is
 * handed on to Debian's pocketsphinx (English) through stub.speech.LiveRecognizer.
 */
package com.alibaba.idst.util;

import com.google.gson.JsonObject;

import java.util.UUID;

import stub.speech.LiveRecognizer;

/**
 * A real-time transcription request: start() opens the task, sendAudio() takes the recorded 16 kHz mono PCM,
 * which is cut into sentences at pauses and recognised; the callback gets the service's events with its JSON
 * (header name/status/task_id, payload index/time/begin_time/result): TranscriptionStarted, then for each
 * sentence SentenceBegin, TranscriptionResultChanged (with intermediate results on) and SentenceEnd; stop()
 * waits for the last sentence, then TranscriptionCompleted and the channel's close. Without a token or app
 * key, or when the recognizer fails, the task fails (TaskFailed, then the close).
 */
public class SpeechTranscriber {
    /** The state code of a request that isn't running (negative, as the SDK's errors). */
    public static final int NOT_AVAILABLE = -1;
    private static final int SUCCESS = 20000000, FAILED = 40000000, SAMPLE_RATE = 16000;
    private final SpeechTranscriberCallback callback;
    private final String taskId = UUID.randomUUID().toString().replace("-", "");
    private String appkey;
    private String token;
    private boolean intermediate, punctuation;
    private volatile LiveRecognizer recognizer;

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
        intermediate = enable;
    }

    public void enablePunctuationPrediction(boolean enable) {
        punctuation = enable;
    }

    public void enableInverseTextNormalization(boolean enable) {
    }

    public int start() {
        if (recognizer != null) return NOT_AVAILABLE;
        if (token == null || token.isEmpty() || appkey == null || appkey.isEmpty()) {
            fail("Gateway:ACCESS_DENIED:The token or the appkey is missing.");
            return NOT_AVAILABLE;
        }
        callback.onTranscriptionStarted(message("TranscriptionStarted", SUCCESS, null, null), 0);
        recognizer = new LiveRecognizer(SAMPLE_RATE, new LiveRecognizer.Listener() {
            @Override
            public void onBegin(int index, long beginMs) {
                callback.onSentenceBegin(message("SentenceBegin", SUCCESS, payload(index, "", beginMs, beginMs), null), 0);
            }

            @Override
            public void onText(int index, String text, long beginMs, long endMs, boolean end) {
                if (end) {
                    String result = punctuation ? LiveRecognizer.punctuated(text) : text;
                    callback.onSentenceEnd(message("SentenceEnd", SUCCESS, payload(index, result, beginMs, endMs), null), 0);
                } else if (intermediate) {
                    callback.onTranscriptionResultChanged(message("TranscriptionResultChanged", SUCCESS,
                            payload(index, text, beginMs, endMs), null), 0);
                }
            }

            @Override
            public void onCompleted() {
                callback.onTranscriptionCompleted(message("TranscriptionCompleted", SUCCESS, null, null), 0);
                callback.onChannelClosed(message("ChannelClosed", SUCCESS, null, null), 0);
            }

            @Override
            public void onFailed(String error) {
                fail("Recognizer:" + error);
            }
        });
        return 0;
    }

    /** Takes recorded audio; answers the bytes taken, or NOT_AVAILABLE when the task isn't running. */
    public int sendAudio(byte[] data, int length) {
        LiveRecognizer running = recognizer;
        if (running == null) return NOT_AVAILABLE;
        running.feed(data, length);
        return length;
    }

    /** Ends the audio and waits (at most 10 s) for the last sentence and the task's completion. */
    public int stop() {
        LiveRecognizer running = recognizer;
        recognizer = null;
        if (running == null) return 0;
        running.finish();
        try {
            running.await(10_000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    private void fail(String statusText) {
        callback.onTaskFailed(message("TaskFailed", FAILED, null, statusText), FAILED);
        callback.onChannelClosed(message("ChannelClosed", FAILED, null, statusText), FAILED);
    }

    private JsonObject payload(int index, String result, long beginMs, long endMs) {
        JsonObject payload = new JsonObject();
        payload.addProperty("index", index);
        payload.addProperty("time", endMs);
        payload.addProperty("begin_time", beginMs);
        payload.addProperty("result", result);
        payload.addProperty("confidence", 1.0);
        return payload;
    }

    private String message(String name, int status, JsonObject payload, String statusText) {
        JsonObject header = new JsonObject();
        header.addProperty("namespace", "SpeechTranscriber");
        header.addProperty("name", name);
        header.addProperty("status", status);
        header.addProperty("message_id", UUID.randomUUID().toString().replace("-", ""));
        header.addProperty("task_id", taskId);
        header.addProperty("status_text", statusText != null ? statusText : "Gateway:SUCCESS:Success.");
        JsonObject message = new JsonObject();
        message.add("header", header);
        if (payload != null) message.add("payload", payload);
        return message.toString();
    }
}
