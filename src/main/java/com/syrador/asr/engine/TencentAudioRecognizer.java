/*
 * Runs one real-time recognition session through AsrService and turns its sentence results into
 * RecognitionResult2 values for the engine callback. initRecognizer must run first, since it
 * creates the service that startRecognition and release use. startRecognition raises the running
 * flag and builds parameters whose audio source is the inner PushedAudio and whose model is the
 * credentials' app key. It then starts the session on a separate thread, and the session pulls
 * audio through PushedAudio.read, which draws on readAudio, until running goes false.
 */
package com.syrador.asr.engine;

import android.content.Context;
import android.util.Log;

import app.audio.source.AudioSource;
import app.crypto.sign.HmacSigner;
import com.syrador.recognition.AppCredentials;
import com.syrador.recognition.RecognitionEngine;
import com.syrador.recognition.RecognitionResult2;
import com.syrador.recognition.RecognitionState;
import speech.asr.core.AsrService;
import speech.asr.core.callback.AudioCallback;
import speech.asr.core.config.AsrConfig;
import speech.asr.core.config.ConnectionInfo;
import speech.asr.core.config.RecognizerParams;
import speech.asr.core.error.NetworkError;
import speech.asr.core.error.NetworkErrorInfo;

/**
 * Tencent real-time recognition through the websocket service (speech.asr.core): the audio pushed in is read
 * back by the session through readAudio; the credentials' app key is the engine model (e.g. 16k_zh).
 */
public class TencentAudioRecognizer extends AsrEngine implements AudioCallback {
    private final int appId;
    private final String secretId;
    private final String secretKey;
    private AsrService service;
    /**
     * Volatile because stopRecognition writes it on the caller's thread while the session thread
     * reads it through PushedAudio.isRecording.
     */
    private volatile boolean running;

    public TencentAudioRecognizer(int appId, String secretId, String secretKey, AppCredentials credentials) {
        super(credentials);
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    @Override
    public void initRecognizer(Context context) {
        // secretKey goes in twice: once as the service's key and once as the key of the HmacSigner
        // handed to it.
        service = new AsrService(context, appId, 0, secretId, secretKey, new HmacSigner(secretKey));
    }

    @Override
    public void release() {
        if (service != null) {
            service.stop();
        }
    }

    @Override
    public void startRecognition() {
        super.startRecognition();
        // Set before the session thread starts, so the session's first isRecording check already
        // sees true.
        running = true;
        RecognizerParams params = new RecognizerParams.RecognizerParamsBuilder()
                .setEngineConfig(new PushedAudio())
                .setEngineModel(credentials.getAppKey())
                .build();
        AsrConfig config = new AsrConfig.AsrConfigBuilder().setPunctuationEnabled(true).build();
        // The session runs on its own thread named tencent-asr, so startRecognition returns at
        // once. Results then arrive through the callbacks below.
        new Thread(() -> service.start(params, this, null, config), "tencent-asr").start();
    }

    @Override
    public void stopRecognition() {
        // Clearing running makes PushedAudio.isRecording return false, which is how the session's
        // source reports that the audio has ended.
        running = false;
        if (service != null) {
            service.isActive();
        }
    }

    @Override
    public void onSuccess(RecognizerParams params, String result) {
    }

    @Override
    public void onSliceSuccess(RecognizerParams params, ConnectionInfo info, int index) {
        // A sentence that is still changing is reported as RECOGNIZING; onSegmentSuccess below
        // reports the finished sentence as RECOGNIZED.
        report(info, RecognitionState.RECOGNIZING);
    }

    @Override
    public void onSegmentSuccess(RecognizerParams params, ConnectionInfo info, int index) {
        report(info, RecognitionState.RECOGNIZED);
    }

    @Override
    public void onFailure(RecognizerParams params, NetworkError error, NetworkErrorInfo errorInfo, String msg) {
        // Failures are only logged; no result or state change reaches the callback.
        Log.w("TencentAudioRecognizer", error + " " + errorInfo + " " + msg);
    }

    /**
     * Per AudioCallback, host carries the sentence text, readTimeout its start and heartbeat its
     * end, in ms into the audio. RecognitionResult2 then shifts both by clientTimestamp minus
     * baseTimestamp: a sentence at 1200–3400 ms in a session begun 500 ms into the recording
     * becomes 1700–3900. Results are dropped while no callback is set.
     */
    private void report(ConnectionInfo info, RecognitionState state) {
        if (callback != null) {
            callback.onResult(new RecognitionResult2(RecognitionEngine.Tencent, info.getHost(),
                    info.getReadTimeout(), info.getHeartbeat(), state));
        }
    }

    /** The audio pushed through onAudioData, as the session's source. */
    private class PushedAudio implements AudioSource {
        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public boolean isRecording() {
            return running;
        }

        @Override
        public int read(short[] shorts, int length) {
            return readAudio(shorts, length);
        }
    }
}
