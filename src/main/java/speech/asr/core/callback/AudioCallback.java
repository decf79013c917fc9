package speech.asr.core.callback;

import speech.asr.core.config.ConnectionInfo;
import speech.asr.core.config.RecognizerParams;
import speech.asr.core.error.NetworkError;
import speech.asr.core.error.NetworkErrorInfo;

/**
 * Results of one recognition session. A sentence result comes as a ConnectionInfo whose host is the text,
 * readTimeout the sentence's start (ms into the audio) and heartbeat its end.
 */
public interface AudioCallback {

    /** The session ended; result is the whole recognised text. */
    void onSuccess(RecognizerParams params, String result);

    /** A sentence that is still being recognised changed. */
    void onSliceSuccess(RecognizerParams params, ConnectionInfo info, int index);

    /** A sentence was recognised to its end. */
    void onSegmentSuccess(RecognizerParams params, ConnectionInfo info, int index);

    /** The session failed: errorInfo holds the service's code and message when the service refused. */
    void onFailure(RecognizerParams params, NetworkError error, NetworkErrorInfo errorInfo, String msg);
}
