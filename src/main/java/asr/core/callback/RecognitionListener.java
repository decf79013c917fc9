package asr.core.callback;

import sdk.speech.asr.error.RecognitionError;

/**
 * Speech recognizer listener
 */
public interface RecognitionListener {

    void onSuccess();

    void onFailure(RecognitionError error);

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
