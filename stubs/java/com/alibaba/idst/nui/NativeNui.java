/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. Its recognition is
 * handed on to Debian's pocketsphinx (English) through stub.speech.LiveRecognizer.
 */
package com.alibaba.idst.nui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.speech.LiveRecognizer;

/**
 * The engine: initialize() takes the callback and the init JSON (app_key and token needed), setParams() the
 * nls_config (enable_intermediate_result, enable_punctuation_prediction); startDialog() pulls the audio through
 * the callback's onNuiNeedAudioData on its own thread, cuts it into sentences at pauses and recognises them,
 * reporting each through onNuiEventCallback; stopDialog() ends the audio and waits for the last sentence and
 * the completion. A call the engine can't do answers Constants.NUI_ERROR_NOT_AVAILABLE.
 */
public class NativeNui {
    private static final int SAMPLE_RATE = 16000, FRAME_BYTES = 640;
    private INativeNuiCallback callback;
    private boolean intermediate, punctuation;
    private volatile boolean stopping;
    private Thread dialog;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        JsonObject init = parse(parameters);
        if (callback == null || init == null || !init.has("app_key") || !init.has("token")
                || init.get("app_key").getAsString().isEmpty() || init.get("token").getAsString().isEmpty()) {
            return Constants.NUI_ERROR_NOT_AVAILABLE;
        }
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        JsonObject config = parse(params);
        if (callback == null || config == null) return Constants.NUI_ERROR_NOT_AVAILABLE;
        JsonObject nls = config.has("nls_config") ? config.getAsJsonObject("nls_config") : new JsonObject();
        intermediate = nls.has("enable_intermediate_result") && nls.get("enable_intermediate_result").getAsBoolean();
        punctuation = nls.has("enable_punctuation_prediction") && nls.get("enable_punctuation_prediction").getAsBoolean();
        return 0;
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        INativeNuiCallback user = callback;
        if (user == null || dialog != null) return Constants.NUI_ERROR_NOT_AVAILABLE;
        stopping = false;
        LiveRecognizer recognizer = new LiveRecognizer(SAMPLE_RATE, new LiveRecognizer.Listener() {
            @Override
            public void onBegin(int index, long beginMs) {
                user.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_START, 0, message("SentenceBegin", index, "", beginMs, beginMs));
            }

            @Override
            public void onText(int index, String text, long beginMs, long endMs, boolean end) {
                if (end) {
                    user.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, message("SentenceEnd", index,
                            punctuation ? LiveRecognizer.punctuated(text) : text, beginMs, endMs));
                } else if (intermediate) {
                    user.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0,
                            message("TranscriptionResultChanged", index, text, beginMs, endMs));
                }
            }

            @Override
            public void onCompleted() {
                user.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, message("TranscriptionCompleted", 0, "", 0, 0));
            }

            @Override
            public void onFailed(String error) {
                stopping = true;
                user.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, Constants.NUI_ERROR_NOT_AVAILABLE, message("TaskFailed", 0, error, 0, 0));
            }
        });
        user.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_STARTED, 0, message("TranscriptionStarted", 0, "", 0, 0));
        dialog = new Thread(() -> {
            byte[] buffer = new byte[FRAME_BYTES];
            try {
                while (!stopping) {
                    int n = user.onNuiNeedAudioData(buffer, buffer.length);
                    if (n > 0) {
                        recognizer.feed(buffer, n);
                    } else {
                        Thread.sleep(20);
                    }
                }
                recognizer.finish();
                recognizer.await(10_000);
            } catch (InterruptedException e) {
                recognizer.cancel();
            }
        }, "nui-dialog");
        dialog.setDaemon(true);
        dialog.start();
        return 0;
    }

    /** Ends the audio and waits (at most 15 s) for the last sentence and the completion. */
    public int stopDialog() {
        Thread running;
        synchronized (this) {
            running = dialog;
            dialog = null;
        }
        if (running == null) return 0;
        stopping = true;
        try {
            running.join(15_000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    public int release() {
        stopDialog();
        callback = null;
        return 0;
    }

    private static JsonObject parse(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String message(String name, int index, String result, long beginMs, long endMs) {
        JsonObject header = new JsonObject();
        header.addProperty("namespace", "SpeechTranscriber");
        header.addProperty("name", name);
        JsonObject payload = new JsonObject();
        payload.addProperty("index", index);
        payload.addProperty("time", endMs);
        payload.addProperty("begin_time", beginMs);
        payload.addProperty("result", result);
        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("payload", payload);
        return message.toString();
    }
}
