/*
 * Runs continuous speech recognition on live microphone audio through the Microsoft Speech SDK and
 * reports on three RxJava subjects: status changes, text results and per-chunk volume. start
 * builds a fresh AudioPullStream and SpeechRecognizer and moves status through START and
 * CONNECTING, then to RUNNING when the SDK's start future completes. stop moves to DISCONNECTING,
 * and onStopComplete runs once the stop future completes. Each interim hypothesis is published as
 * a changing string. Each finished sentence is published that way too, and then as an end string
 * joining every sentence of the session. SDK futures are awaited on a shared thread pool, so most
 * callbacks arrive off the main thread; only the RUNNING change is posted to it.
 */
package com.pelmezo.recording2text.microsoft;

import io.reactivex.subjects.PublishSubject;

import android.text.TextUtils;

import com.pelmezo.recording2text.data.enums.AliMicrosoftResult;
import com.pelmezo.recording2text.data.enums.AliMicrosoftStatus;
import com.pelmezo.recording2text.data.enums.AliMicrosoftVoiceVolume;
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftResultType;
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftStatus;
import com.pelmezo.recording2text.data.enums.EnTranslateServer;
import com.pelmezo.recording2text.data.items.LanguageBean;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.collection.ListUtils;
import com.microsoft.cognitiveservices.speech.RecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * microsoft 语音识别 翻译
 */
public class MicrosoftSpeechTranslator implements VolumeListener {

    private final String TAG = MicrosoftSpeechTranslator.class.getSimpleName();
    /**
     * Static, so all instances share it; each pending future wait holds one pooled thread until
     * the future finishes.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Set by start and cleared by onStopComplete, so any further start call is ignored until a
     * stop or a failed start has completed.
     */
    private volatile boolean started = false;
    /**
     * speech识别对象
     */
    private SpeechRecognizer speechRecognizer = null;
    /**
     * 保存一段录音内的所有句子，用于组句
     */
    private final ArrayList<String> recognizedSentences = new ArrayList<>();
    /**
     * Microsoft 子状态
     */
    private volatile EnAliMicrosoftStatus status = EnAliMicrosoftStatus.STOP;
    /**
     * 缓存 中间识别结果
     */
    private String cachedText;
    /**
     * Volatile because getVolume reads it from other threads while start and stop replace or null
     * it.
     */
    private volatile AudioPullStream audioStream;
    /**
     * 识别状态变化
     */
    private final PublishSubject<AliMicrosoftStatus> statusSubject;
    /**
     * 识别结果
     */
    private final PublishSubject<AliMicrosoftResult> resultSubject;
    /**
     * 音频响度
     */
    private final PublishSubject<AliMicrosoftVoiceVolume> volumeSubject;

    public MicrosoftSpeechTranslator(
        PublishSubject<AliMicrosoftStatus> statusSubject,
        PublishSubject<AliMicrosoftResult> resultSubject,
        PublishSubject<AliMicrosoftVoiceVolume> volumeSubject) {
        Logger.logVerbose(TAG, "识别状态   new MicroSoftSpeechTranslator");
        this.statusSubject = statusSubject;
        this.resultSubject = resultSubject;
        this.volumeSubject = volumeSubject;
    }

    private void onRecognitionStarted() {
        setStatus(EnAliMicrosoftStatus.RUNNING);
    }

    /**
     * Any previous stream is closed first, so its AudioRecord is released before a new one is
     * built.
     */
    private AudioPullStream createAudioStream() {
        if (audioStream != null) {
            audioStream.close();
            audioStream = null;
        }
        audioStream = new AudioPullStream(this);
        return audioStream;
    }

    private void onRecognizing(Object sender, SpeechRecognitionEventArgs recognitionEventArgs) {
        RecognitionResult result = recognitionEventArgs.getResult();
        String recognizedText = result.getText();
        Logger.logVerbose(TAG, "识别中: " + recognizedText + " duration:" + result.getDuration() + " offset:" + result.getOffset());
        publishPartialResult(recognizedText);
    }

    /**
     * The sentence is stored before publishFinalResult joins the list, so the end string includes
     * it. After "hello" and then "world", the second end string is "hello world".
     */
    private void onRecognized(Object sender, SpeechRecognitionEventArgs recognitionEventArgs) {
        RecognitionResult result = recognitionEventArgs.getResult();
        String recognizedText = result.getText();
        Logger.logVerbose(TAG, "识别一句: " + recognizedText + " duration:" + result.getDuration() + " offset:" + result.getOffset());
        recognizedSentences.add(recognizedText);
        publishPartialResult(recognizedText);
        publishFinalResult();
    }

    /**
     * The SDK's Void result carries nothing; only the RUNNING transition is moved onto the main
     * thread.
     */
    private void onStartComplete(Void aVoid) {
        MainThread.runOnMainThread(this::onRecognitionStarted);
    }

    /**
     * Runs on an executor thread, or on the caller's thread when start fails. STOP and the reset
     * of started happen only here.
     */
    private void onStopComplete(Void aVoid) {
        if (audioStream != null) {
            audioStream.close();
            audioStream = null;
        }
        setStatus(EnAliMicrosoftStatus.STOP);
        started = false;
    }

    /**
     * Emits only on a real change, so setting STOP again after an already stopped failure
     * publishes nothing.
     */
    private void setStatus(EnAliMicrosoftStatus status) {
        if (this.status != status) {
            this.status = status;
            statusSubject.onNext(new AliMicrosoftStatus(EnTranslateServer.MICROSOFT, status));
        }
    }

    /**
     * cachedText keeps the latest interim text as a fallback for publishFinalResult.
     */
    private void publishPartialResult(String recognizedText) {
        Logger.logVerbose(TAG, "一句话识别中 cacheTranslating:" + cachedText);
        cachedText = recognizedText;
        resultSubject.onNext(
            new AliMicrosoftResult(
                EnTranslateServer.MICROSOFT,
                EnAliMicrosoftResultType.A_STRING_CHANGING,
                recognizedText)
        );
    }

    // Waits for the future on a worker thread and hands its result to the callback
    private <T> void awaitResult(Future<T> future, ResultCallback<T> callback) {
        // A failure of the future, such as an SDK error or an interrupted wait, ends in
        // onStopComplete. The translator then returns to STOP and can be started again.
        executor.submit(() -> {
            try {
                T result = future.get();
                callback.onResult(result);
            } catch (Exception e) {
                Logger.logInfo(TAG, "awaitResult Exception: " + e.getMessage());
                onStopComplete(null);
            }
            return null;
        });
    }

    private interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * 组一句话返回翻译服务
     */
    private void publishFinalResult() {
        // The joined sentence list wins. cachedText is used only when the list is empty, and with
        // neither, an empty end string is published.
        StringBuilder displayResult = new StringBuilder();
        if (!ListUtils.isEmpty(recognizedSentences)) {
            String join = TextUtils.join(" ", recognizedSentences);
            displayResult.append(join);
        } else if (!TextUtils.isEmpty(cachedText)) {
            displayResult.append(cachedText);
        }
        Logger.logVerbose(TAG, "一句话识别结果 displayResult:" + displayResult + " cacheTranslating:" + cachedText);
        resultSubject.onNext(
            new AliMicrosoftResult(
                EnTranslateServer.MICROSOFT,
                EnAliMicrosoftResultType.A_STRING_END,
                displayResult.toString()
            )
        );
    }

    /**
     * Clearing recognizedSentences limits end strings to this session. The old recognizer is
     * closed before the new one replaces it, and CONNECTING is set only after both listeners are
     * attached.
     */
    private void startTranslate(LanguageBean language) {
        Logger.logVerbose(TAG, "startMicrosoftVoiceTranslate: " + language);
        setStatus(EnAliMicrosoftStatus.START);
        recognizedSentences.clear();
        try {
            SpeechConfig speechConfig = SpeechConfig.fromSubscription("YOUR_SPEECH_SUBSCRIPTION_KEY", "eastasia");
            speechConfig.setSpeechRecognitionLanguage(language.getLanguagecode());
            AudioConfig audioInput = AudioConfig.fromStreamInput(createAudioStream());
            if (speechRecognizer != null) {
                speechRecognizer.close();
                speechRecognizer = null;
            }
            speechRecognizer = new SpeechRecognizer(speechConfig, audioInput);
            speechRecognizer.recognizing.addEventListener(this::onRecognizing);
            speechRecognizer.recognized.addEventListener(this::onRecognized);
            setStatus(EnAliMicrosoftStatus.CONNECTING);
            awaitResult(speechRecognizer.startContinuousRecognitionAsync(), this::onStartComplete);
        } catch (Exception e) {
            Logger.logInfo(this.TAG, "startMicrosoftVoiceTranslate Exception: " + e.getMessage());
            // Any failure while building the recognizer goes through onStopComplete().
            onStopComplete(null);
        }
    }

    /**
     * With no recognizer, nothing is awaited, so status stays DISCONNECTING and started keeps its
     * value.
     */
    private void stopTranslate() {
        setStatus(EnAliMicrosoftStatus.DISCONNECTING);
        Logger.logVerbose(TAG, "stopMicrosoftVoiceTranslate " + started + " speechRecognizer:" + speechRecognizer);
        if (speechRecognizer != null) {
            awaitResult(speechRecognizer.stopContinuousRecognitionAsync(), this::onStopComplete);
        }
    }

    /**
     * Called from AudioPullStream.read on whichever thread reads the stream; the chunk and its
     * byte count are republished unchanged.
     */
    @Override
    public void onVolume(int size, byte[] data) {
        volumeSubject.onNext(new AliMicrosoftVoiceVolume(size, data));
    }

    /**
     * Reading the volatile field once into a local means a concurrent close that nulls it cannot
     * cause a null dereference between the check and the call.
     */
    public float getVolume() {
        AudioPullStream stream = audioStream;
        if (stream == null) {
            return 0;
        }
        return stream.getLevel();
    }

    /**
     * started is set before startTranslate, so a failed start can reset it through onStopComplete.
     */
    public void start(LanguageBean language) {
        if (started) {
            return;
        }
        started = true;
        Logger.logVerbose(TAG, "startVoiceTranslate " + language);
        startTranslate(language);
    }

    public void stop() {
        stopTranslate();
    }

}
