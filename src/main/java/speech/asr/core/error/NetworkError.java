/*
 * Wraps an ErrorCode as a checked exception: the code's message becomes the exception message, and
 * toString prints both, e.g. code=-103, message=connection to the recognition service failed.
 */
package speech.asr.core.error;

/** A failed recognition session, by its error code. */
public class NetworkError extends Exception {
    private final ErrorCode errorCode;

    public NetworkError(ErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "code=" + errorCode.getCode() + ", message=" + errorCode.getMessage();
    }
}
