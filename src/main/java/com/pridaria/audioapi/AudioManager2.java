/*
 * Static pass-through helpers, each calling exactly one RecSdkManager static method with its
 * arguments unchanged and keeping no state of its own.
 */
package com.pridaria.audioapi;

import android.content.Context;

import com.pridaria.audio.core.RecSdkManager;
import com.pridaria.audio.core.RecordConfig;
import com.alvaza.models.MusicFilterType;

/**
 * 直接封装RecSdkManager的静态方法
 */
public class AudioManager2 {
    public static void setMode(Context context, int mode) {
        RecSdkManager.setAudioSource(context, mode);
    }

    /**
     * Calls RecSdkManager.initialize with the given context.
     */
    public static void release(Context context) {
        RecSdkManager.initialize(context);
    }

    /**
     * Returns RecSdkManager.isRecording().
     */
    public static boolean isPlaying() {
        return RecSdkManager.isRecording();
    }

    public static void setVolume(Context context, int volume) {
        RecSdkManager.setFactor(context, volume);
    }

    public static void setCallback(RecSdkManager.RecordListener listener) {
        //录音事件监听
        RecSdkManager.setListener(listener);
    }

    public static void setProgress(Context context, int progress) {
        RecSdkManager.setMusicFactor(context, progress);
    }

    /**
     * Starts music recording with the given filter type through RecSdkManager.startMusicRecording.
     */
    public static void setFilter(Context context, MusicFilterType filterType) {
        RecSdkManager.startMusicRecording(context, filterType);
    }

    /**
     * Starts recording with the given RecordConfig through RecSdkManager.startRecording.
     */
    public static void setEffectCallback(Context context, RecordConfig config) {
        RecSdkManager.startRecording(context, config);
    }

    /**
     * Stops recording through RecSdkManager.stopRecording.
     */
    public static void start(Context context) {
        RecSdkManager.stopRecording(context);
    }


}
