/*
 * Holds a code, message and detail text; the URL builder puts the code in the path after /asr/v2/
 * and sends the message as secretid.
 */
package asr.core.model;

public class ResultInfo {

    private final int code;
    private final String message;
    private String detail;

    public ResultInfo(int code, int type, String message, String ccAddress, String extra) {
        this.code = code;
        this.message = message;
        this.detail = extra;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
