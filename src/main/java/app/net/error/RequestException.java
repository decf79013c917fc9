/*
 * Checked exception holding a code and a message that only toString exposes, as "code=...,
 * message=...".
 */
package app.net.error;

/**
 * 请求错误
 */

public class RequestException extends Exception {

    private final int code;

    private final String message;

    public RequestException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "code=" + code + ", message=" + message;
    }
}
