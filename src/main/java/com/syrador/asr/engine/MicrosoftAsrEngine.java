/*
 * Connects the Microsoft Speech SDK to AsrEngine. initRecognizer builds the speech config from the
 * subscription key and region, along with one push stream, and onAudioData converts samples to
 * bytes and writes them into that stream. Each startRecognition replaces the recognizer and its
 * audio config on that same stream and sets the language from the credentials' app key. It then
 * forwards recognizing and recognized events as RecognitionResult2 and starts continuous
 * recognition, whose futures a shared thread pool waits on.
 */
package com.syrador.asr.engine;

import android.content.Context;

import com.syrador.recognition.AppCredentials;
import com.syrador.recognition.RecognitionEngine;
import com.syrador.recognition.RecognitionResult2;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MicrosoftAsrEngine extends AsrEngine {
    private final String subscriptionKey;
    private final String region;


    private SpeechRecognizer recognizer;
    private SpeechConfig speechConfig;
    /**
     * Static, so all instances share it; await blocks on SDK futures here instead of on the
     * caller's thread.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private PushAudioInputStream pushStream;
    private AudioConfig audioInput;

    /**
     * Waits on a pool thread and then passes the value to callback; an exception from get ends the
     * task before callback runs and stays in the Future that submit returns, which is not kept.
     */
    private <T> void await(Future<T> future, final FutureCallback<T> callback) {
        executor.submit(() -> {
            T result = future.get();
            callback.onComplete(result);
            return null;
        });
    }

    private interface FutureCallback<T> {
        void onComplete(T t);
    }

    public MicrosoftAsrEngine(String subscriptionKey, String region, AppCredentials credentials) {
        super(credentials);
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }
    @Override
    public void onAudioData(short[] data, int length) {
        // 16-bit PCM samples to little-endian bytes
        byte[] brr = new byte[length * 2];
        // For example, the sample 0x1234 gives 0x34 then 0x12; masking with 0xff00 before the
        // shift keeps only the high byte for negative samples too.
        for(int i=0;i<length;i++) {
            brr[i*2] =  (byte) (data[i] & 0xff);
            brr[i*2+1] = (byte) ((data[i] & 0xff00) >> 8);
        }
        // pushStream is created in initRecognizer, so that must run before any audio arrives.
        pushStream.write(brr);
        // This engine never pulls through readAudio, so the session start is noted on the first
        // write after startRecognition.
        notifySessionStarted();
    }

    @Override
    public void initRecognizer(Context context) {
        this.speechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
        this.pushStream = AudioInputStream.createPushStream();
    }

    /**
     * Does nothing; the recognizer, the audio config and the push stream are left as they are.
     */
    @Override
    public void release() {
    }

    @Override
    public void startRecognition() {
        super.startRecognition();

        try {
            // The previous recognizer and audio config are closed first, so only the new pair
            // stays attached to the reused pushStream.
            if (null != recognizer) {
                recognizer.close();
                recognizer = null;
            }
            if (null != audioInput) {
                audioInput.close();
                audioInput = null;
            }
            audioInput = AudioConfig.fromStreamInput(pushStream);

            // 设置识别语言
            speechConfig.setSpeechRecognitionLanguage(credentials.getAppKey());

            recognizer = new SpeechRecognizer(speechConfig, audioInput);
            {
                // Both listeners pass the SDK result unchanged to the same RecognitionResult2
                // constructor, so any difference between partial and final results must come from
                // that result.
                recognizer.recognizing.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {
                    @Override
                    public void onEvent(Object s, SpeechRecognitionEventArgs e) {
                        if (null != callback) {
                            callback.onResult(new RecognitionResult2(RecognitionEngine.Microsoft, e.getResult()));
                        }
                    }
                });

                recognizer.recognized.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {
                    @Override
                    public void onEvent(Object s, SpeechRecognitionEventArgs e) {
                        if (null != callback) {
                            callback.onResult(new RecognitionResult2(RecognitionEngine.Microsoft, e.getResult()));
                        }
                    }
                });
            }
            // Starting finishes in the background with no action on completion, and the catch
            // below never sees an exception raised there.
            await(recognizer.startContinuousRecognitionAsync(), new FutureCallback<Void>() {
                @Override
                public void onComplete(Void unused) {

                }
            });

        } catch (Exception ex) {
            // An error while building the recognizer is only printed, and recognition does not
            // start.
            ex.printStackTrace();
        }
    }

    @Override
    public void stopRecognition() {
        // Does nothing before the first start; the recognizer is only stopped here, and the next
        // startRecognition closes it.
        if(null != recognizer) {
            await(recognizer.stopContinuousRecognitionAsync(), new FutureCallback<Void>() {
                @Override
                public void onComplete(Void unused) {

                }
            });
        }
    }
}
