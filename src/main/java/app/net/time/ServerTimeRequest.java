package app.net.time;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the recognition service for its time: the Date header of a HEAD request, in seconds. Runs on its own
 * thread; the callback gets 0 when no time came.
 */
public class ServerTimeRequest {
    static final String TIME_URL = "https://asr.cloud.tencent.com/";
    private static final int TIMEOUT_MS = 3000;

    private TimeCallback callback;

    public void setCallback(TimeCallback callback) {
        this.callback = callback;
    }

    public void send() {
        new Thread(() -> {
            long seconds = 0;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(TIME_URL).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.getResponseCode();
                seconds = connection.getDate() / 1000;
            } catch (Exception ignored) {
                // no time: the callback gets 0
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (callback != null) {
                callback.onTimeReceived(seconds);
            }
        }, "server-time").start();
    }
}
