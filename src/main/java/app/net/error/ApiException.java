/*
 * Checked exception carrying an integer code and a message. It is built either directly or from an
 * ApiError's code, with the error's own message or an overriding one.
 */
package app.net.error;

/**
 * api错误
 */

public class ApiException extends Exception {

    // 错误码
    private int code;

    // 错误提示信息
    private String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "code=" + code + ", message=" + message;
    }

    /**
     * Copies the error's code and message fields, so a null error throws NullPointerException.
     */
    public ApiException(ApiError error) {
        this(error.code, error.message);
    }

    public ApiException(ApiError error, String message) {
        this(error.code, message);
    }
}
