/*
 * Base for the speech engines: keeps the callback and credentials, buffers pushed samples for
 * engines that pull them through readAudio, and sends onSessionStarted once after each
 * startRecognition, at the first audio read or write.
 */
package com.syrador.asr.engine;

import android.content.Context;

import com.syrador.recognition.AppCredentials;
import com.syrador.recognition.RecognitionResult2;

import java.util.LinkedList;

public abstract class AsrEngine {
    protected Callback callback;
    protected AppCredentials credentials;
    protected boolean sessionStartPending = false;

    public AsrEngine(AppCredentials credentials){
        this.credentials = credentials;
    }

    /**
     * Unbounded queue of boxed samples; onAudioData appends under its lock, and readAudio drains
     * it from the front.
     */
    protected final LinkedList<Short> audioBuffer = new LinkedList<>();
    public void onAudioData(short[] data, int length){
        synchronized (audioBuffer){
            for(int i=0;i<length;i++){
                audioBuffer.add(data[i]);
            }
        }
    }
    public AppCredentials getCredentials(){
        return credentials;
    }

    /**
     * Copies up to maxLen samples from the head into buffer, removes them and returns the count;
     * for example, 300 queued with a maxLen of 256 returns 256 and leaves 44.
     */
    public final int readAudio(short[] buffer, int maxLen){
        notifySessionStarted();

        synchronized (audioBuffer){
            if(audioBuffer.size() > 0){
                int ret = (audioBuffer.size() <= maxLen)?audioBuffer.size():maxLen;

                int i=0;
                for(Short item: audioBuffer.subList(0, ret)){
                    buffer[i++] = item;
                }

                for(int j=0;j<ret;j++){
                    audioBuffer.pop();
                }

                return ret;
            }
            else{
                return 0;
            }
        }
    }

    /**
     * The flag is cleared before the callback runs, so the notice fires only once per
     * startRecognition.
     */
    protected void notifySessionStarted(){
        if(sessionStartPending){
            sessionStartPending = false;
            if(null != callback) callback.onSessionStarted();
        }
    }

    public interface Callback {
        void onSessionStarted();
        void onResult(RecognitionResult2 result);
    }

    public abstract void initRecognizer(Context context);
    public abstract void release();

    public void setCredentials(AppCredentials appEncryptedData) {
        this.credentials = appEncryptedData;
    }

    public void startRecognition() {
        sessionStartPending = true;
    }

    public abstract void stopRecognition();

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
