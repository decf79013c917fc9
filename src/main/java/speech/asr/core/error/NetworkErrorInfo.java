/*
 * Carries an error that the recognition service itself reported, kept apart from the client-side
 * ErrorCode values. All three fields are fixed at construction, and toString prints them as
 * code=…, message=…, voice_id=… for logging.
 */
package speech.asr.core.error;

/** The recognition service's own error: its code and message for one voice id. */
public class NetworkErrorInfo {
    private final int code;
    private final String message;
    private final String voiceId;

    public NetworkErrorInfo(int code, String message, String voiceId) {
        this.code = code;
        this.message = message;
        this.voiceId = voiceId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVoiceId() {
        return voiceId;
    }

    @Override
    public String toString() {
        return "code=" + code + ", message=" + message + ", voice_id=" + voiceId;
    }
}
