/*
 * Wraps one SpeechRecognizer2 engine, built at construction from the app credentials and the
 * NetConfig connect, heartbeat and read values, and forwards the start, stop and status calls to
 * it.
 */
package speech.asr.core;

import app.crypto.sign.Signer;
import app.net.config.NetConfig;
import speech.asr.core.callback.AudioCallback;
import speech.asr.core.callback.ResultCallback;
import speech.asr.core.config.AsrConfig;
import speech.asr.core.config.RecognizerParams;
import asr.core.SpeechRecognizer2;
import asr.core.model.IndexRange;
import asr.core.model.ResultInfo;

public class AsrClient {
    private final SpeechRecognizer2 engine;


    public AsrClient(int appId, int channel, String secretId, String secretKey, String payload, Signer provider) {
        ResultInfo result = new ResultInfo(appId, channel,
                    secretId, secretKey, payload);
        IndexRange range = new IndexRange(NetConfig.getConnectTimeout(), NetConfig.getHeartbeatInterval(), NetConfig.getReadTimeout());
        this.engine = new SpeechRecognizer2(result, range, provider);
    }

    public boolean isRunning() {
        // Returns whatever cancelTask on the engine reports; start makes this same call to clear
        // the engine before a new recognition.
        return engine.cancelTask();
    }

    public void stop() {
        this.engine.release();
    }

    public void start(RecognizerParams params, AudioCallback callback, ResultCallback resultCallback, AsrConfig config) {
        // A null config is replaced with the builder defaults: 5000 ms timeout, frame size 40,
        // chunk size 80 and punctuation off.
        if (config == null) {
            config = new AsrConfig.AsrConfigBuilder().build();
        }
        // Asks the engine to cancel its current task before recognize runs; the boolean result is
        // not needed here.
        isRunning();

        this.engine.recognize(params, callback, resultCallback, config);
    }

    public boolean isActive() {
        return engine.stopTask();
    }
}
