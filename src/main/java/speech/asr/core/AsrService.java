/*
 * Builds an AsrClient from the app credentials and passes each recognition call to it unchanged.
 * Both constructors also run a server clock sync, which stores in the shared ServerTime singleton
 * the difference between server time and local time in seconds. The request goes out only when
 * ServerTime has no recorded sync, so instances created later in the same process do not repeat
 * it.
 */
package speech.asr.core;

import android.content.Context;
import android.util.Log;
import app.crypto.sign.Signer;
import app.net.time.ServerTime;
import app.net.time.ServerTimeRequest;
import app.net.time.TimeCallback;
import speech.asr.core.callback.AudioCallback;
import speech.asr.core.callback.ResultCallback;
import speech.asr.core.config.AsrConfig;
import speech.asr.core.config.RecognizerParams;

public class AsrService {
    private final AsrClient client;
    private static final String TAG = "o0ooOOo";

    public AsrService(Context context, int appId, int channel, String secretId, String secretKey, Signer provider) {
        context.getApplicationContext();
        this.client = new AsrClient(appId, channel,
                    secretId, secretKey, null, provider);
        syncServiceTime();
    }

    /**
     * A last sync time of 0 means the sync has never started. Setting offset 0 before the request makes
     * later instances skip it while it is in flight. It also leaves a zero offset if no reply arrives.
     */
    private void syncServiceTime() {
        if (ServerTime.getInstance().getLastSyncSeconds() == 0L) {
            ServerTime.getInstance().updateOffset(0L);
            ServerTimeRequest request = new ServerTimeRequest();
            request.setCallback(new TimeCallback() {
                @Override
                public void onTimeReceived(long time) {
                    long diffTime = 0;
                    // A reply of 0 counts as no server time and leaves the offset at 0. Otherwise
                    // local milliseconds are cut to whole seconds before subtracting: a server
                    // time of 1000 and a local clock of 990500 ms give 1000 - 990 = 10.
                    if (time != 0) {
                        diffTime = time - System.currentTimeMillis() / 1000;
                        Log.d(TAG, "onServiceTime: diffTime=" + diffTime);
                    }
                    // The offset is written on both paths, so a zero reply still records an offset
                    // of 0.
                    ServerTime.getInstance().updateOffset(diffTime);
                }
            });
            request.send();

        }
    }

    public boolean isRunning() {
        return client.isRunning();
    }

    public void stop() {
        client.stop();
    }

    public boolean isActive() {
        return client.isActive();
    }

    public void start(RecognizerParams params, AudioCallback callback, ResultCallback resultCallback, AsrConfig config) {
        client.start(params, callback, resultCallback, config);
    }

    /**
     * Does the same as the other constructor, except that it passes a caller-supplied payload to
     * the client instead of null.
     */
    public AsrService(Context context, int appId, int channel, String secretId, String secretKey, String payload, Signer provider) {
        context.getApplicationContext();
        this.client = new AsrClient(appId, channel,
                    secretId, secretKey, payload, provider);
        syncServiceTime();
    }
}
