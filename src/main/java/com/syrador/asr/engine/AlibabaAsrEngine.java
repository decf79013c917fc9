/*
 * Connects the Alibaba NUI SDK to AsrEngine. initRecognizer copies the SDK asset data, starts a
 * private handler thread, prepares a debug directory and calls initNui, which initializes the SDK
 * with JSON built from the app key, token and paths and then applies recognition settings.
 * Starting and stopping a dialog are posted to the handler thread. While a dialog runs, the SDK
 * pulls audio through onNuiNeedAudioData, which drains the base-class buffer, and reports partial
 * results and sentence ends through onNuiEventCallback as RecognitionResult2 objects.
 */
package com.syrador.asr.engine;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.NativeNui;
import com.syrador.recognition.AppCredentials;
import com.syrador.recognition.RecognitionEngine;
import com.syrador.recognition.RecognitionResult2;
import com.syrador.recognition.RecognitionState;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AlibabaAsrEngine extends AsrEngine implements INativeNuiCallback {
    private String appKey;
    private String token;

    /**
     * Created once per instance; release and initNui may run on it many times, as
     * AsrManager.startRecognition does.
     */
    private NativeNui nui;

    private String modelPath;
    /**
     * Thread and handler that run startDialog and stopDialog away from the caller's thread, one
     * after the other.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    private String debugPath;

    public AlibabaAsrEngine(String appKey, String token, AppCredentials credentials){
        super(credentials);
        this.nui = new NativeNui();

        this.appKey = appKey;
        this.token = token;
    }

    /**
     * If any put throws JSONException, the result is an empty string and initialize gets no
     * parameters.
     */
    private String buildInitParams(String mode_path, String debug_path) {
        String str = "";
        JSONObject object = new JSONObject();

        try {
            // 设置AppKey, AccessToken
            object.put("app_key", appKey);
            object.put("token", token);

            object.put("device_id", Build.SERIAL);

            // 初始化网关地址
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");

            // 设置工作目录
            object.put("workspace", mode_path);

            // 设置是否输出音频debug文件
            object.put("debug_path", debug_path);

            str = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("AlibabaASREngine", "InsideUserContext built");
        return str;
    }

    // returns 1 if the directory already exists, 0 if created, -1 on failure
    private int createDebugDirectory(String debugPath){
        // 创建音频debug的目录
        File dir = new File(debugPath);
        if (dir.exists()) {
            Log.w("AlibabaASREngine", "The directory [ " + debugPath + " ] has already exists");
            return 1;
        }
        // The separator is added only to the logged path; dir was created from the original string
        // before this.
        if (!debugPath.endsWith(File.separator)) {
            debugPath = debugPath + File.separator;
        }
        if (dir.mkdirs()) {
            Log.d("AlibabaASREngine", "create directory [ " + debugPath + " ] success");
            return 0;
        } else {
            Log.e("AlibabaASREngine", "create directory [ " + debugPath + " ] failed");
            return -1;
        }
    }

    /**
     * Always yields an empty JSON object, because no fields are set; startDialog receives it as
     * the dialog parameters.
     */
    private String buildDialogParams() {
        String str = "";
        try {
            JSONObject dialog_params = new JSONObject();
            str = dialog_params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("AlibabaASREngine", "dialog params: " + str);
        return str;
    }



    /**
     * Applied by initNui through setParams; intermediate results must stay enabled, or no partial
     * events reach onNuiEventCallback.
     */
    private String buildParams() {
        String str = "";
        try {
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_intermediate_result", true); // 是否返回中间识别结果
            nls_config.put("enable_punctuation_prediction", true); // 是否在后处理中添加标点

            JSONObject object = new JSONObject();
            object.put("nls_config", nls_config);
            object.put("service_type", 4);

            str = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * If the asset copy fails, this returns before the thread and the SDK are set up; an earlier
     * handler thread is quit before a new one replaces it.
     */
    @Override
    public void initRecognizer(Context context) {
        if (CommonUtils.copyAssetsData(context)) {
            Log.i("AlibabaASREngine", "copy assets data done");
        } else {
            Log.i("AlibabaASREngine", "copy assets failed");
            return;
        }

        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        handlerThread = new HandlerThread("arcore_alibaba_process_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        modelPath = CommonUtils.getModelPath(context);
        // Every call uses a new debug directory under the external cache dir, named after the
        // current time in milliseconds.
        debugPath = context.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();

        createDebugDirectory(debugPath);

        initNui();
    }

    /**
     * Quits the thread after the posts already queued have run; initNui creates a new thread if it
     * finds none.
     */
    @Override
    public void release() {
        nui.release();
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /**
     * Only the app key comes from the new credentials; the constructor's token stays in use, and
     * the change takes effect when initNui next builds the init parameters.
     */
    @Override
    public void setCredentials(AppCredentials credentials) {
        super.setCredentials(credentials);
        this.appKey = credentials.getAppKey();
    }

    /**
     * The base call arms the session-start notice, which fires at the SDK's first audio pull
     * through readAudio; the return code of startDialog is only logged.
     */
    @Override
    public void startRecognition() {
        super.startRecognition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("AlibabaASREngine", "start done with " + nui.startDialog(Constants.VadMode.TYPE_P2T, buildDialogParams()));

            }
        });
    }

    @Override
    public void stopRecognition() {
        // Posted to the same handler, so it runs after any start that is still queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long ret = nui.stopDialog();
                Log.i("AlibabaASREngine", "cancel dialog " + ret + " end");
            }
        });
    }

    /** The engine pulls the audio pushed in through onAudioData, as 16-bit little-endian PCM. */
    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // Reads at most len/2 samples and writes each as two bytes, low byte first; for example,
        // 0x1234 becomes 0x34 then 0x12. It returns the number of bytes written, 0 when nothing is
        // buffered, and never waits for audio.
        short[] samples = new short[len / 2];
        int n = readAudio(samples, samples.length);
        for (int i = 0; i < n; i++) {
            buffer[2 * i] = (byte) samples[i];
            buffer[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return n * 2;
    }

    /** A sentence's text so far is reported as recognizing, its end as recognized; times are the payload's (ms). */
    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, int resultCode, String asrResult) {
        // Only partial results and sentence ends reach the callback; errors are logged whether or
        // not a callback is set, and every other event is ignored.
        boolean end = event == Constants.NuiEvent.EVENT_SENTENCE_END;
        if (callback == null || !(end || event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT)) {
            if (event == Constants.NuiEvent.EVENT_ASR_ERROR) Log.w("AlibabaASREngine", "error " + resultCode + " " + asrResult);
            return;
        }
        try {
            // Takes result, begin_time and time from the payload; a missing field gives empty text
            // or 0, while a missing payload or bad JSON is logged and the event is dropped.
            JSONObject payload = new JSONObject(asrResult).getJSONObject("payload");
            callback.onResult(new RecognitionResult2(RecognitionEngine.Alibaba, payload.optString("result"),
                    payload.optLong("begin_time"), payload.optLong("time"),
                    end ? RecognitionState.RECOGNIZED : RecognitionState.RECOGNIZING));
        } catch (JSONException e) {
            Log.w("AlibabaASREngine", "bad result " + asrResult);
        }
    }

    /**
     * Reads modelPath and debugPath, which initRecognizer sets; it creates the handler thread
     * again if release has removed it.
     */
    public void initNui() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("arcore_alibaba_process_thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        String initParam = buildInitParams(modelPath, debugPath);

        long ret = nui.initialize(this, initParam, Constants.LogLevel.LOG_LEVEL_DEBUG, true);
        Log.i("AlibabaASREngine", "result = " + ret);

        nui.setParams(buildParams());
    }
}
