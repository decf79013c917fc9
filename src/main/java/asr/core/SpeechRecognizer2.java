/*
 * Runs speech recognition jobs one at a time over one static HTTP client. The constructor builds
 * that client, or reuses it, and counts live instances in activeCount; each instance owns a
 * single-thread executor. recognize checks the audio source, copies AsrConfig settings into a
 * RecognitionRequest, wraps it in an AudioSession with the config, client and signer, and queues
 * it. cancelTask and stopTask act on the last queued session. release must be called when done: it
 * stops the executor and drops the client once no instance uses it.
 */
package asr.core;

import app.audio.source.AudioSource;
import app.crypto.sign.Signer;
import speech.asr.core.callback.AudioCallback;
import speech.asr.core.callback.ResultCallback;
import speech.asr.core.error.ErrorCode;
import speech.asr.core.error.NetworkError;
import speech.asr.core.config.AsrConfig;
import speech.asr.core.config.RecognizerParams;
import asr.core.model.IndexRange;
import asr.core.model.ResultInfo;

import okhttp3.OkHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Handle the whole process of speech recognition
 */
public final class SpeechRecognizer2 {

    /**
     * 基础配置
     *
     * @see ResultInfo
     */

    private ResultInfo config;

    /**
     * 网络配置
     */

    private IndexRange provider;

    /**
     * 请求签名器
     */

    private final Signer listener;

    /**
     * 标准线程池
     */

    private final ExecutorService executor;

    /**
     * WebClient
     */

    private static OkHttpClient httpClient;
    /**
     * Goes up in each constructor call and down in each release; the static client is cleared only
     * when it falls below 1.
     */
    private static AtomicInteger activeCount = new AtomicInteger(0);

    /**
     * 当前任务
     */

    AudioSession currentTask;

    public SpeechRecognizer2(ResultInfo config, IndexRange provider, Signer listener) {
        this.config = config;
        this.provider = provider;
        this.listener = listener;
        // This assigns the static field, so every instance shares one client. When a client
        // already exists, this instance's provider timeouts are ignored and the first instance's
        // settings stay in force.
        this.httpClient = this.createHttpClient();
        this.executor = Executors.newSingleThreadExecutor();
    }

    // The client is shared by all instances; activeCount tracks how many use it
    private OkHttpClient createHttpClient(){
        activeCount.getAndIncrement();
        if(httpClient == null){
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.followRedirects(false);
            builder.followSslRedirects(false);
            builder.retryOnConnectionFailure(true);
            builder.cache(null);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(hostname, session);
                }
            });
            // Timeouts are in milliseconds: start sets the connect timeout, end sets both read and
            // write. For example, start 5000 and end 10000 give 5 s to connect and 10 s for each
            // read or write.
            builder.connectTimeout(provider.getStart(), TimeUnit.MILLISECONDS);
            builder.readTimeout(provider.getEnd(), TimeUnit.MILLISECONDS);
            builder.writeTimeout(provider.getEnd(),TimeUnit.MILLISECONDS);
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Cancel the recognizing task that currently execute or waiting to execute
     */
    public boolean cancelTask() {
        // Returns true only when a session was queued; clearing the reference makes a repeat call
        // return false until recognize runs again.
        boolean result = false;
        if (this.currentTask != null) {
            result = true;
            this.currentTask.cancel();
            this.currentTask = null;
        }
        return result;
    }

    /**
     * Release resources
     */
    public void release() {
        this.cancelTask();
        // Once shut down, the executor rejects new tasks, so recognize must not be called on this
        // instance afterwards.
        this.executor.shutdown();

        activeCount.getAndDecrement();
        // Only the last instance to release clears the static client, so the next instance
        // constructed builds a fresh one with its own timeouts.
        if(this.httpClient != null && activeCount.get() < 1){
            this.httpClient = null;
        }
    }

    /**
     * Perform the recognition task
     */
    public void recognize(final RecognizerParams request,
                          final AudioCallback callback,
                          final ResultCallback resultCallback,
                          final AsrConfig asrConfig) {
        // 获取音频数据
        final AudioSource source = request.getEngineConfig();

        // A missing audio source is reported through the callback and no session is created, so
        // currentTask keeps its earlier value.
        if (source == null) {
            // 发送失败消息
            callback.onFailure(request,
                    new NetworkError(ErrorCode.AUDIO_SOURCE_DATA_NULL),
                    null,
                    null);
            return;
        }

        if (request == null) {
            // 发送失败消息
            callback.onFailure(request,
                    new NetworkError(ErrorCode.AUDIO_RECOGNIZE_REQUEST_NULL),
                    null,
                    null);

            return;
        }

        RecognitionRequest.Builder recognitionBuilder = new RecognitionRequest.Builder();
        recognitionBuilder.setTimeoutMillis(asrConfig.getTimeoutMillis());
        recognitionBuilder.setChunkSize(asrConfig.getChunkSize());
        recognitionBuilder.setPunctuationEnabled(asrConfig.isPunctuationEnabled());
        recognitionBuilder.setFrameSize(asrConfig.getFrameSize());
        recognitionBuilder.setVadEnabled(asrConfig.isVadEnabled());
        recognitionBuilder.setAudioSource(source);

        RecognitionRequest recognizeRequest = recognitionBuilder.build();


        // Replaces currentTask without cancelling the earlier session; on the single-thread
        // executor the new session waits until earlier ones finish.
        this.currentTask = new AudioSession(request, asrConfig, recognizeRequest, this.config,this.httpClient, this.listener);

        // 设置回调
        this.currentTask.setCallback(callback);

        this.currentTask.setResultCallback(resultCallback);

        // 执行
        this.executor.submit(this.currentTask);
    }

    /**
     * Stop the recognizing task that currently execute or waiting to execute
     */
    public boolean stopTask(){
        // Same contract as cancelTask, but calls stop on the session instead of cancel.
        boolean result = false;
        if (this.currentTask != null) {
            result = true;
            this.currentTask.stop();
            this.currentTask = null;
        }
        return result;
    }
}
