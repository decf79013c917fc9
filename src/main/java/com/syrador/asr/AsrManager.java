/*
 * Singleton that keeps one speech-recognition engine per supported service, routes audio into the
 * selected one, and merges the results it reports into one HTML transcript for a text callback.
 * Engines sit in a three-slot array indexed by the RecognitionEngine ordinal, so the enum order
 * must match slots 0 Alibaba, 1 Tencent and 2 Microsoft. A caller sets the JSON config, builds an
 * engine with initEngine, then registers a TextCallback, which also starts that engine. feedAudio
 * pushes samples, and each result comes back through onResult into buildText, which updates the
 * shared results list and re-renders the whole text.
 */
package com.syrador.asr;

import android.content.Context;
import android.util.Log;

import com.syrador.asr.engine.AlibabaAsrEngine;
import com.syrador.asr.engine.AsrEngine;
import com.syrador.asr.engine.MicrosoftAsrEngine;
import com.syrador.asr.engine.TencentAudioRecognizer;
import com.syrador.recognition.AppCredentials;
import com.syrador.recognition.RecognitionEngine;
import com.syrador.recognition.RecognitionResult2;
import com.syrador.recognition.RecognitionState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

import org.json.JSONObject;

public enum AsrManager implements AsrEngine.Callback {
    INSTANCE;

    private JSONObject config;
    /**
     * Slots 0, 1 and 2 hold the Alibaba, Tencent and Microsoft engines; a slot stays null until
     * initEngine builds that engine, and currentEngine returns whatever is in the slot for the
     * selected engine's ordinal.
     */
    private AsrEngine[] engines = new AsrEngine[3];


    /**
     * Selected engine; it starts as Alibaba and stopEngine resets it to Alibaba.
     */
    private RecognitionEngine engine = RecognitionEngine.Alibaba;
    /**
     * Transcript segments in arrival order; buildText, clearResults and toJson each lock on this
     * list before touching it.
     */
    private final LinkedList<RecognitionResult2> results = new LinkedList<>();
    private AlibabaAsrEngine alibabaEngine(){
        return (AlibabaAsrEngine)engines[0];
    }
    private AsrEngine currentEngine(){
        return engines[engine.ordinal()];
    }
    private TencentAudioRecognizer tencentEngine(){
        return (TencentAudioRecognizer)engines[1];
    }
    private MicrosoftAsrEngine microsoftEngine(){
        return (MicrosoftAsrEngine)engines[2];
    }

    private TextCallback textCallback;


    /**
     * True from setTextCallback until stopRecognition; initEngine reads it to move a running
     * session onto the newly selected engine.
     */
    private boolean started = false;
    /**
     * Merges one result into results and renders every segment as HTML: a recognizing segment goes
     * inside a red font tag, a recognized one is appended as is, and a recognized placeholder
     * becomes a line break. While the last segment is still recognizing, a new partial updates its
     * text and a final copies over it, so one sentence stays one entry; after a recognized
     * segment, any new result is appended. Example: partial "hel", partial "hello", final "Hello."
     * leave a single recognized entry.
     */
    private String buildText(RecognitionResult2 result){
        synchronized(results){
            RecognitionResult2 last = results.peekLast();
            if(last == null){
                results.add(result);
            }
            else{
                // Gap in milliseconds from the previous segment's end to this one's start; for
                // example, an end of 12000 and a begin of 18000 give 6000, which exceeds 5000 and
                // inserts a placeholder. The merge below still compares against the segment read
                // before that placeholder was added.
                long t = result.getBeginTime() - last.getEndTime();
                // a pause of more than 5 s starts a new line
                if(5000 < t){
                    results.add(RecognitionResult2.ofEngine(engine));
                }

                // A result in neither the recognizing nor the recognized state changes no entry,
                // but the text is still rebuilt and sent.
                if(RecognitionState.RECOGNIZING == last.getState()){
                    if(RecognitionState.RECOGNIZING == result.getState()){
                        last.setText(result);
                    }
                    else if(RecognitionState.RECOGNIZED == result.getState()){
                        last.copyFrom(result);
                    }
                }
                else if(RecognitionState.RECOGNIZED == last.getState()){
                    if(RecognitionState.RECOGNIZING == result.getState()){
                        results.add(result);
                    }
                    else if(RecognitionState.RECOGNIZED == result.getState()){
                        results.add(result);
                    }
                }
            }

            // The text is rebuilt from every segment on each call, so the cost grows with the
            // length of the transcript.
            StringBuilder builder = new StringBuilder();
            for (RecognitionResult2 item : results){
                if(RecognitionState.RECOGNIZING == item.getState()){
                    builder.append("<font color='#FF0000'>");
                    builder.append(item.getText());
                    builder.append("</font>");
                }
                else if(RecognitionState.RECOGNIZED == item.getState()){
                    if(item.isPlaceholder()){
                        builder.append("<br />");
                    }
                    else{
                        builder.append(item.getText());
                    }
                }
            }

            return builder.toString();
        }
    }

    /**
     * Registers this manager as the engine's callback before starting, so the session-start notice
     * and results reach it; a slot that was never initialized makes this throw
     * NullPointerException.
     */
    private void startCurrentEngine(){
        AsrEngine engine = currentEngine();
        engine.setCallback(this);
        currentEngine().startRecognition();
    }


    @Override
    public void onSessionStarted() {
        // Records the wall-clock time at which the engine first takes audio after a start, in a
        // static field shared by all RecognitionResult2 objects.
        RecognitionResult2.clientTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onResult(RecognitionResult2 result) {
        // When no text callback is set, results are neither merged nor kept.
        if(null != textCallback) textCallback.onTextChanged(buildText(result));
    }

    /**
     * Empties the transcript and pushes an empty string, so the display clears at once.
     */
    public void clearResults(){
        synchronized (results){
            results.clear();
        }
        if(null != textCallback) textCallback.onTextChanged("");
    }
    /**
     * With Alibaba the samples wait in the engine's buffer until the SDK pulls them; with
     * Microsoft they are written straight to its push stream.
     */
    public void feedAudio(short[] data, int length){
        currentEngine().onAudioData(data, length);
    }
    public AppCredentials getCredentials(){
        return currentEngine().getCredentials();
    }
    public RecognitionEngine getEngine(){
        return engine;
    }


    /**
     * Serializes under the same lock that buildText uses, so a list that is only partly merged is
     * never written out.
     */
    public String toJson(){
        synchronized (results){
            Gson gson = new Gson();
            return gson.toJson(results, new TypeToken<LinkedList<RecognitionResult2>>() {}.getType());
        }
    }

    public boolean isStarted(){
        return started;
    }

    public void setConfig(JSONObject value){
        this.config = value;
    }


    /**
     * Stops a running session and selects Alibaba again; the engine objects stay in their slots.
     */
    public void stopEngine(){
        if(started) stopRecognition();
        engine = RecognitionEngine.Alibaba;
    }


    /**
     * Only replaces the credentials on the current engine; for Alibaba it also releases and
     * reinitializes the SDK, so the app key taken in setCredentials goes into the new init
     * parameters.
     */
    public void startRecognition(AppCredentials credentials){
        currentEngine().setCredentials(credentials);
        if(RecognitionEngine.Alibaba == engine){
            currentEngine().release();
            ((AlibabaAsrEngine) currentEngine()).initNui();
        }
    }
    /**
     * Rebuilds the requested engine from config keys, releasing any earlier instance in that slot
     * first, and then switches the selection. A running session is stopped on the old engine
     * before the field changes and started on the new one after, because currentEngine reads that
     * field. Missing keys only log an error, and the slot keeps its previous content; config must
     * be set first.
     */
    public void initEngine(Context context, RecognitionEngine engine, AppCredentials credentials){

        if(RecognitionEngine.Alibaba == engine){
            AlibabaAsrEngine _engine = alibabaEngine();
            if(null != _engine){
                _engine.release();
            }

            if(config.has("alibaba_appkey") && config.has("alibaba_token")){
                engines[0] = new AlibabaAsrEngine(config.optString("alibaba_appkey"), config.optString("alibaba_token"),credentials);
                engines[0].initRecognizer(context);
            }
            else{
                Log.e("AsrManager", "alibaba asr init failed! no appkey or token");
            }
        }
        else if(RecognitionEngine.Tencent == engine){
            TencentAudioRecognizer _engine = tencentEngine();
            if(null != _engine){
                _engine.release();
            }

            if(config.has("tencent_appid") && config.has("tencent_secretid") && config.has("tencent_secretkey")){

                engines[1] = new TencentAudioRecognizer(
                        config.optInt("tencent_appid"),
                        config.optString("tencent_secretid"),
                        config.optString("tencent_secretkey"),
                        credentials
                );
                engines[1].initRecognizer(context);
            }
            else{
                Log.e("", "tencent asr init failed! no appid, secretid or secretkey");
            }
        }
        else if(RecognitionEngine.Microsoft == engine){
            MicrosoftAsrEngine _engine = microsoftEngine();
            if(null != _engine){
                _engine.release();
            }
            if(config.has("microsoft_subscriptionkey") && config.has("alibaba_speechregion")){

                engines[2] = new MicrosoftAsrEngine(
                        config.optString("microsoft_subscriptionkey"),
                        config.optString("alibaba_speechregion"),
                        credentials
                );
                engines[2].initRecognizer(context);
            }
            else{
                Log.e("", "microsoft asr init failed! no subscriptionkey or speechregion");
            }
        }

        if(started){
            currentEngine().stopRecognition();
        }

        this.engine = engine;

        if(started){
            startCurrentEngine();
        }
    }
    /**
     * For Alibaba and Microsoft the stop is posted to a worker thread and finishes after this
     * returns.
     */
    public void stopRecognition(){
        currentEngine().stopRecognition();
        started = false;
    }
    /**
     * Setting the callback is also what starts recognition, so initEngine must already have built
     * the current engine.
     */
    public void setTextCallback(TextCallback callback) {
        this.textCallback = callback;
        startCurrentEngine();
        started = true;
    }

    /**
     * Receives the whole re-rendered transcript after each result, and an empty string after
     * clearResults.
     */
    public interface TextCallback {
        void onTextChanged(String text);
    }
}
