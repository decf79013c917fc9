/*
 * Lists the failures a recognition session detects on the client side, each as a fixed negative
 * code with a message. NetworkError takes the message as its exception text and prints both.
 */
package speech.asr.core.error;

/** Errors of a recognition session found on this side. */
public enum ErrorCode {
    AUDIO_SOURCE_DATA_NULL(-100, "audio source is null"),
    AUDIO_RECOGNIZE_REQUEST_NULL(-101, "recognize request is null"),
    AUDIO_RECORD_START_FAILED(-102, "audio source failed to start"),
    CONNECT_FAILED(-103, "connection to the recognition service failed"),
    SERVER_ERROR(-104, "the recognition service returned an error");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
