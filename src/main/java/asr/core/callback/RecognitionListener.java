package asr.core.callback;

import speech.asr.core.error.NetworkError;

/**
 * Speech recognizer listener
 */
public interface RecognitionListener {

    void onSuccess();

    void onFailure(NetworkError error);

    /**
     * @param data The audio data
     */
    void onResult(short[] data, int startChunkIndex);

    /**
     * @param progress Recognized progress
     */
    void onProgress(int progress);

    void onStart();
}
