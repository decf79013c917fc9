/*
 * Provides a static logger that writes to Android's Log and also forwards each printed line to an
 * optional LogListener. The four level flags nest, so a level prints only when it and every more
 * severe level are enabled. For example, error needs only errorEnabled, while debug needs all
 * four.
 */
package speech.asr.core.log;

import android.util.Log;

public class AsrLog {
    private static boolean debugEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean warnEnabled = true;
    private static boolean errorEnabled = true;
    private static volatile LogListener listener;

    public static void setLogListener(LogListener logListener) {
        listener = logListener;
    }

    public static void d(String tag, String msg) {
        if (debugEnabled && infoEnabled && warnEnabled && errorEnabled) {
            Log.d(tag, msg);
            forwardToListener(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (errorEnabled) {
            Log.e(tag, msg);
            forwardToListener(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (infoEnabled && warnEnabled && errorEnabled) {
            Log.i(tag, msg);
            forwardToListener(tag, msg);
        }
    }

    private static void forwardToListener(String tag, String msg) {
        // Reads the volatile field once, so a listener cleared by another thread between the null
        // check and the call cannot cause a null dereference.
        LogListener current = listener;
        if (current != null) {
            // Tag and message are joined with no separator: tag "Asr" and message "start" give
            // "Asrstart".
            current.onLog(tag + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (warnEnabled && errorEnabled) {
            Log.w(tag, msg);
            forwardToListener(tag, msg);
        }
    }
}
