package com.alvaza;

/** Events of an AudioRecord, on the main thread. */
public interface CallBack {
    void onRecordStart();

    void onRecordEnd();

    /** Microphone samples (16-bit), after the mic volume. */
    void onMICData(short[] pcmData, int len);

    /** Samples of the audio other apps play (16-bit), after the app volume. */
    void onAppData(short[] pcmData, int len);

    /** Recorded length so far, ms. */
    void onGetRecordStatus(int duration);

    void onFailed(int code, String error);
}
