package asr.core;

import android.util.Log;

import app.audio.source.AudioSource;
import app.crypto.sign.Signer;
import app.net.error.ApiException;
import asr.core.model.ResultInfo;
import asr.core.request.WsUrlBuilder;
import speech.asr.core.callback.AudioCallback;
import speech.asr.core.callback.ResultCallback;
import speech.asr.core.config.AsrConfig;
import speech.asr.core.config.ConnectionInfo;
import speech.asr.core.config.RecognizerParams;
import speech.asr.core.error.ErrorCode;
import speech.asr.core.error.NetworkError;
import speech.asr.core.error.NetworkErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One real-time recognition session over the service's websocket: opens the signed URL, sends the source's
 * 16-bit PCM in frames of chunkSize ms until stopped, then {"type":"end"}, and turns the service's messages
 * ({"code", "message", "result": {"slice_type", "index", "start_time", "end_time", "voice_text_str"}, "final"})
 * into AudioCallback calls.
 */
public class AudioSession implements Runnable {
    private static final String TAG = "AudioSession";

    private final RecognizerParams params;
    private final AsrConfig asrConfig;
    private final RecognitionRequest request;
    private final ResultInfo resultInfo;
    private final OkHttpClient httpClient;
    private final Signer signer;
    private final StringBuilder fullText = new StringBuilder();
    private final CountDownLatch opened = new CountDownLatch(1);
    private final CountDownLatch finished = new CountDownLatch(1);
    private AudioCallback callback;
    private ResultCallback resultCallback;
    private WebSocket webSocket;
    private volatile boolean stopped;
    private volatile boolean cancelled;
    private volatile boolean failed;

    public AudioSession(RecognizerParams params, AsrConfig asrConfig, RecognitionRequest request, ResultInfo resultInfo,
                        OkHttpClient httpClient, Signer signer) {
        this.params = params;
        this.asrConfig = asrConfig;
        this.request = request;
        this.resultInfo = resultInfo;
        this.httpClient = httpClient;
        this.signer = signer;
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /** Ends the session now: nothing more is sent and no result is reported. */
    public void cancel() {
        cancelled = true;
        stopped = true;
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    /** Ends the audio: what was sent is still recognised and reported. */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        String voiceId = UUID.randomUUID().toString();
        String url;
        try {
            Map<String, String> query = WsUrlBuilder.buildParams(voiceId, params, resultInfo);
            url = WsUrlBuilder.buildWsUrl(query, resultInfo, signer);
        } catch (Exception e) {
            fail(ErrorCode.CONNECT_FAILED, null, e.toString());
            return;
        }
        webSocket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        try {
            if (!opened.await(request.getTimeoutMillis(), TimeUnit.MILLISECONDS) || failed) {
                if (!failed) {
                    fail(ErrorCode.CONNECT_FAILED, null, "timeout");
                }
                webSocket.cancel();
                return;
            }
            AudioSource source = request.getAudioSource();
            try {
                source.start();
            } catch (ApiException e) {
                fail(ErrorCode.AUDIO_RECORD_START_FAILED, null, e.toString());
                webSocket.cancel();
                return;
            }
            try {
                sendAudio(source);
            } finally {
                source.stop();
            }
            if (!cancelled && !failed) {
                webSocket.send("{\"type\":\"end\"}");
                if (!finished.await(request.getTimeoutMillis(), TimeUnit.MILLISECONDS)) {
                    fail(ErrorCode.CONNECT_FAILED, null, "timeout");
                }
                webSocket.close(1000, null);
            } else {
                webSocket.cancel();
            }
        } catch (InterruptedException e) {
            webSocket.cancel();
            Thread.currentThread().interrupt();
        }
    }

    private void sendAudio(AudioSource source) throws InterruptedException {
        int sampleRate = params.getEngineModel() != null && params.getEngineModel().startsWith("8k") ? 8000 : 16000;
        int frameMs = Math.max(request.getChunkSize(), asrConfig.getFrameSize());
        short[] frame = new short[sampleRate * frameMs / 1000];
        while (!stopped && !failed) {
            int n = source.read(frame, frame.length);
            if (n > 0) {
                byte[] bytes = new byte[n * 2];
                for (int i = 0; i < n; i++) {
                    bytes[i * 2] = (byte) (frame[i] & 0xff);
                    bytes[i * 2 + 1] = (byte) ((frame[i] >> 8) & 0xff);
                }
                webSocket.send(ByteString.of(bytes));
            } else {
                // the source has nothing yet (or has ended): wait one frame
                Thread.sleep(frameMs);
            }
        }
    }

    private void fail(ErrorCode code, NetworkErrorInfo info, String msg) {
        failed = true;
        opened.countDown();
        finished.countDown();
        if (callback != null && !cancelled) {
            callback.onFailure(params, new NetworkError(code), info, msg);
        }
    }

    void onMessage(String text) throws JSONException {
        if (resultCallback != null) {
            resultCallback.onResult(params, text);
        }
        JSONObject json = new JSONObject(text);
        int code = json.optInt("code", -1);
        if (code != 0) {
            fail(ErrorCode.SERVER_ERROR, new NetworkErrorInfo(code, json.optString("message"),
                    json.optString("voice_id")), text);
            return;
        }
        JSONObject result = json.optJSONObject("result");
        if (result != null && callback != null && !cancelled) {
            String sentence = result.optString("voice_text_str");
            ConnectionInfo info = new ConnectionInfo(null, 0, sentence, 0, null, 0,
                    result.optInt("start_time"), result.optInt("end_time"), null);
            int index = result.optInt("index");
            if (result.optInt("slice_type") == 2) {
                fullText.append(sentence);
                callback.onSegmentSuccess(params, info, index);
            } else {
                callback.onSliceSuccess(params, info, index);
            }
        }
        if (json.optInt("final") == 1) {
            finished.countDown();
            if (callback != null && !cancelled) {
                callback.onSuccess(params, fullText.toString());
            }
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            opened.countDown();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                AudioSession.this.onMessage(text);
            } catch (JSONException e) {
                Log.w(TAG, "bad message: " + text);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (!cancelled && finished.getCount() > 0) {
                fail(ErrorCode.CONNECT_FAILED, null, String.valueOf(t));
            }
        }
    }
}
