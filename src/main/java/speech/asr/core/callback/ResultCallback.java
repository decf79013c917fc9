package speech.asr.core.callback;

import speech.asr.core.config.RecognizerParams;

/** Receives each message of the recognition service as it came (JSON). */
public interface ResultCallback {
    void onResult(RecognizerParams params, String json);
}
