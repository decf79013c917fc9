/*
 * Runs live speech recognition. When a language is chosen, it gets an access token, opens an
 * Alibaba transcriber with it, and starts an MP3 recorder whose byte chunks are streamed to the
 * transcriber. MyCallback turns each SDK event into a Message for MyHandler, which parses the JSON
 * into AliResultBean. MyHandler keeps the finished sentences and the current partial sentence, and
 * publishes joined text and running or stopped states on the two subjects. When AppPreferences
 * reports the time limit as exceeded, no transcriber is opened: audio is only saved, and
 * stopVoiceTranslate moves the file into the music directory and hands it to
 * RecognizeTaskPresenter. The result of that recognition returns through a UseCaseDispatcher as an
 * SRT file. Without a prior start, a stop only publishes DISCONNECTING and STOP, and onDestroy
 * releases the recorder, the transcriber and the client.
 */
package com.pelmezo.recording2text.function.record.ali;

import io.reactivex.subjects.PublishSubject;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechTranscriber;
import com.alibaba.idst.util.SpeechTranscriberCallback;
import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.network.translate.AliAccessTokenRequest;
import com.pelmezo.recording2text.auth.TokenManager;
import com.pelmezo.recording2text.recorder.AudioRecorderModel;
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener;
import com.pelmezo.recording2text.common.storage.StoragePaths;
import com.pelmezo.recording2text.thread.MainThread;
import com.pelmezo.recording2text.data.enums.AliMicrosoftResult;
import com.pelmezo.recording2text.data.enums.AliMicrosoftStatus;
import com.pelmezo.recording2text.data.enums.AliMicrosoftVoiceVolume;
import com.pelmezo.recording2text.data.enums.AudioFormat;
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftResultType;
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftStatus;
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage;
import com.pelmezo.recording2text.data.enums.EnResultStatus;
import com.pelmezo.recording2text.data.enums.EnTranslateServer;
import com.pelmezo.recording2text.data.enums.EnVoiceToSrtStatus;
import com.pelmezo.recording2text.data.enums.RecordAbnormalType;
import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.data.items.LanguageBean;
import com.pelmezo.recording2text.data.usecase.RecognizeResultCase;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter;
import com.pelmezo.recording2text.network.beans.translate.AliAccessTokenBean;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.CollectionUtils;
import com.pelmezo.recording2text.view.dialog.country.LanguageCountryHelper;
import com.google.gson.Gson;
import com.hd.subtitle.srt.util.SrtParser;
import com.hd.subtitle.srt.util.Subtitle;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Streams recorded audio to the Alibaba speech transcriber and publishes its status and results.
 */
public class AliSpeechTranslator implements AliAccessTokenRequest.AliTokenCallback {
    private final static String tag = "AliTranslatorManager";
    /**
     * Reports back through onAliAccessTokenReqSuccess and onAliAccessTokenReqError on this object.
     */
    private final AliAccessTokenRequest aliAccessTokenRequest;
    private final PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus;
    private final PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType;
    /**
     * The last selected language, or null until the first start. startVoiceTranslate compares
     * against it to choose between a restart and a new token request.
     */
    private LanguageBean languageBean;
    private final LanguageCountryHelper converter;
    // alibaba
    private NlsClient client;
    /**
     * Stays null in time-limited mode, and stopVoiceTranslate checks it for that.
     */
    private SpeechTranscriber transcriber;
    public AliSpeechTranslator(PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus, PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType, PublishSubject<AliMicrosoftVoiceVolume> publishAliMicrosoftVoiceVolume) {
        aliAccessTokenRequest = new AliAccessTokenRequest(this);
        languageBean = null;
        converter = new LanguageCountryHelper();
        this.publishAliMicrosoftStatus = publishAliMicrosoftStatus;
        this.publishEnAliMicrosoftResultType = publishEnAliMicrosoftResultType;
        // The client is created once per instance. Each session creates its transcriber from it,
        // and onDestroy releases it.
        client = new NlsClient();
    }

    private void restartRecognizer(LanguageBean languageBean) {
        startRecognizer(languageBean);
    }

    /**
     * Uses the cached token when TokenManager reports it valid. Otherwise it requests a new one,
     * and the two-argument startRecognizer is reached later from onAliAccessTokenReqSuccess. The
     * converter's value for the language code is passed as the app key, and languageBean must be
     * non-null.
     */
    private void startRecognizer(LanguageBean languageBean) {
        Logger.logVerbose(tag, "startRecognizer ");
        if (TokenManager.getInstance().isAliTokenValid()) {
            Logger.logVerbose(tag, "startRecognizer isAliAccessTokenValid ");
            startRecognizer(TokenManager.getInstance().getAliToken(), converter.getCountryToken(languageBean.getEnLanguageCode()));
        } else {
            aliAccessTokenRequest.requestAccessToken();
        }
    }
    /**
     * Codes sent by MyCallback and handled by MyHandler. MSG_SENTENCE_BEGIN and
     * MSG_RECONGNIZE_COMPLETE have no case in handleMessage, so those messages do nothing.
     */
    private static final int MSG_RECONGNIZE_START = 0,
            MSG_TASK_FAIL = 1,
            MSG_RECONGNIZE_RESULT_CHANGE = 2,
            MSG_SENTENCE_BEGIN = 3,
            MSG_SENTENCE_END = 4,
            MSG_RECONGNIZE_COMPLETE = 5,
            MSG_RECONGNIZE_CLOSE = 6
            ;
    /**
     * Created with the no-Looper Handler constructor, so it binds to the looper of the thread that
     * calls startRecognizer. All the text state below is then changed on that thread, in message
     * order.
     */
    private static class MyHandler extends Handler {
        private static final String H_TAG = "MyHandler";
        /**
         * Starts at -1, so the first sentence index that arrives is always stored.
         */
        private int resultIndex = -1;
        /**
         * The partial text of the sentence being spoken. Each result-change message replaces it
         * rather than appending to it.
         */
        private String cacheTranslating = "";
        /**
         * Finished sentences in arrival order. loadRecognizeResult also adds to it directly.
         */
        private final ArrayList<String> list = new ArrayList<>();
        private final PublishSubject<AliMicrosoftStatus> handlerStatus;
        private final PublishSubject<AliMicrosoftResult> handlerResult;
        private final Context context;
        /**
         * Starts at STOP, so a close or an error that arrives before the transcription starts
         * publishes nothing.
         */
        private EnAliMicrosoftStatus curStatus = EnAliMicrosoftStatus.STOP;
        MyHandler(Context context, PublishSubject<AliMicrosoftStatus> handlerStatus, PublishSubject<AliMicrosoftResult> handlerResult) {
            this.handlerStatus = handlerStatus;
            this.handlerResult = handlerResult;
            this.context = context;
            clearResult();
        }

        /**
         * Used by the file-based path. It publishes the finished text as A_RECORD_END and leaves
         * out the partial text.
         */
        private void onRecordResult() {
            Logger.logInfo(H_TAG,"onRecordTranslateResult ");
            String currentStr = "";
            if (!CollectionUtils.isEmpty(list)) {
                currentStr = TextUtils.join(" ", list);
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA, EnAliMicrosoftResultType.A_RECORD_END, currentStr));
        }
        private void onRecordTranslateChange() {
            String currentStr = "";
            if (!CollectionUtils.isEmpty(list)) {
                currentStr = TextUtils.join(" ", list);
            }
            if (!TextUtils.isEmpty(cacheTranslating)) {
                currentStr += cacheTranslating;
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA, EnAliMicrosoftResultType.A_STRING_CHANGING, currentStr));
        }
        // stop translating
        private void onRecordTranslateChannelClose() {
            Logger.logInfo(H_TAG,"onRecordTranslateChannelClose ");
            // The guard makes the final text and STOP go out only once, even when both a failure
            // and a close arrive.
            if (curStatus != EnAliMicrosoftStatus.STOP) {
                curStatus = EnAliMicrosoftStatus.STOP;
                onRecordTranslateResult();
                handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
            }
        }
        /**
         * Behaves the same as a channel close. Only the code is logged.
         */
        private void onRecordTranslateError(String errMsg, int what) {
            Logger.logInfo(H_TAG,"onRecordTranslateError " + what);
            if (curStatus != EnAliMicrosoftStatus.STOP) {
                curStatus = EnAliMicrosoftStatus.STOP;
                onRecordTranslateResult();
                handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
            }
        }
        // publishes all finished sentences joined together
        private void onRecordTranslateResult() {
            // Leaves out the partial text, unlike onRecordTranslateChange. An empty list publishes
            // an empty string as A_STRING_END.
            Logger.logInfo(H_TAG,"onRecordTranslateResult ");
            String currentStr = "";
            if (!CollectionUtils.isEmpty(list)) {
                currentStr = TextUtils.join(" ", list);
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA, EnAliMicrosoftResultType.A_STRING_END, currentStr));
        }
        private void onRecordTranslateStart() {
            // Moving out of STOP lets the later close or error messages publish the final state.
            curStatus = EnAliMicrosoftStatus.RUNNING;
            handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, curStatus));
        }

        /**
         * Resets only the text. resultIndex and curStatus keep their values.
         */
        public void clearResult() {
            list.clear();
            cacheTranslating = "";
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_RECONGNIZE_START:
                    onRecordTranslateStart();
                    break;
                case MSG_TASK_FAIL:
                    // The same network message is used for every failure code. The SDK code
                    // arrives in arg1.
                    onRecordTranslateError(context.getString(R.string.network_not_available), msg.arg1);
                    break;
                case MSG_RECONGNIZE_RESULT_CHANGE:
                    // Returning here has the same effect as a break, since nothing follows the
                    // switch.
                    if (msg.obj == null) {
                        return;
                    }
                    String rst = (String) msg.obj;
                    AliResultBean resultBean = new Gson().fromJson(rst, AliResultBean.class);

                    AliResultBean.PayloadBean payload = resultBean.getPayload();
                    // A missing payload or result keeps the previous partial text, and the text is
                    // still republished.
                    if (payload != null && payload.getResult() != null) {
                        cacheTranslating = payload.getResult();
                    }
                    onRecordTranslateChange();
                    break;
                case MSG_SENTENCE_END:
                    if (msg.obj == null) {
                        return;
                    }
                    String result = (String) msg.obj;
                    AliResultBean aliResultBean = new Gson().fromJson(result, AliResultBean.class);
                    AliResultBean.PayloadBean data = aliResultBean.getPayload();
                    Logger.logVerbose(H_TAG,"MSG_SENTENCE_END " + result);
                    if (data != null) {
                        int index = data.getIndex();
                        String str = data.getResult();
                        // An empty sentence is not stored, but A_STRING_END is still published
                        // below.
                        if (!TextUtils.isEmpty(str)) {
                            list.add(str);
                        }
                        if (index != resultIndex) {
                            resultIndex = index;
                        }
                    }
                    onRecordTranslateResult();
                    break;
                case MSG_RECONGNIZE_CLOSE:
                    onRecordTranslateChannelClose();
                    break;
            }
        }

        public boolean isStopped() {
            return curStatus == EnAliMicrosoftStatus.STOP;
        }
    }

    /**
     * Runs on whatever thread the SDK calls back on. Posting a Message moves all processing onto
     * the handler's thread. Only the sentence-end, result-changed and completed events forward the
     * response JSON.
     */
    private static class MyCallback implements SpeechTranscriberCallback {
        private final MyHandler handler;
        private static final String TAG_1 = "MyCallback";

        public MyCallback(MyHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onChannelClosed(String response, int code) {
            handler.sendEmptyMessage(MSG_RECONGNIZE_CLOSE);
        }

        @Override
        public void onSentenceBegin(String response, int code) {
            handler.sendEmptyMessage(MSG_SENTENCE_BEGIN);
        }

        @Override
        public void onSentenceEnd(String response, int code) {
            Message msg = Message.obtain();
            msg.what = MSG_SENTENCE_END;
            msg.obj = response;
            handler.sendMessage(msg);
        }

        @Override
        public void onTaskFailed(String response, int code) {
            Message msg = handler.obtainMessage(MSG_TASK_FAIL);
            // The SDK error code travels in arg1, so no response object is needed.
            msg.arg1 = code;
            handler.sendMessage(msg);
        }

        @Override
        public void onTranscriptionCompleted(String response, int code) {
            Message msg = Message.obtain();
            msg.what = MSG_RECONGNIZE_COMPLETE;
            msg.obj = response;
            handler.sendMessage(msg);
        }

        @Override
        public void onTranscriptionResultChanged(String response, int code) {
            Message msg = Message.obtain();
            msg.what = MSG_RECONGNIZE_RESULT_CHANGE;
            msg.obj = response;
            handler.sendMessage(msg);
        }

        @Override
        public void onTranscriptionStarted(String response, int code) {
            handler.sendEmptyMessage(MSG_RECONGNIZE_START);
        }
    }
    /**
     * Replaced by each startRecognizer, so sentences from an earlier session are not carried into
     * a new one.
     */
    private MyHandler handler;
    public float getDurationSecond() {
        // Returns 0 before any recording has started.
        return audioRecorderModel == null ? 0 : audioRecorderModel.getRecordedDurationMs();
    }

    @Override
    public void onAliAccessTokenReqError(String error) {
        // A token failure runs the same path as a user stop, so subscribers always see
        // DISCONNECTING and then a stop state.
        stopVoiceTranslate();
    }

    @Override
    public void onAliAccessTokenReqSuccess(AliAccessTokenBean tokenBean) {
        // A null language means no start was requested, so the token is ignored.
        if (languageBean != null) {
            startRecognizer(tokenBean, converter.getCountryToken(languageBean.getEnLanguageCode()));
        }
    }
    public void onDestroy() {
        // The recorder is stopped before the transcriber so that no more chunks are sent to it,
        // and the client is released last because the transcriber was created from it. No status
        // is published here.
        if (audioRecorderModel != null) {
            audioRecorderModel.stopRecord();
        }
        if (transcriber != null) {
            transcriber.stop();
        }
        if (client != null) {
            client.release();
        }
    }
    public void startVoiceTranslate(LanguageBean language) {
        Logger.logVerbose(tag,"startRecognizer ");
        // START is published at once, before any token or connection work. The language must be
        // non-null, because equals is called on it.
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.START));
        if (language.equals(languageBean)) {
            // restart
            MainThread.runOnMainThread(()-> restartRecognizer(language));
        } else {
            languageBean = language;
            aliAccessTokenRequest.requestAccessToken();
        }
    }

    public void stopVoiceTranslate() {
        // DISCONNECTING goes out first. The final STOP then comes from one of three branches: no
        // session, the file path, or the live path.
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.DISCONNECTING));
        if (audioRecorderModel != null) {
            audioRecorderModel.stopRecord();
            if (isTimeLimit) {
                // The file is named by the current time in milliseconds, so successive recordings
                // do not overwrite each other.
                String fileName = StoragePaths.getMusicDir() + File.separator + System.currentTimeMillis() + ".mp3";
                File destFile = new File(fileName);
                audioRecorderModel.audioFile.renameTo(destFile);

                FileExtItem fileExtItem = new FileExtItem();
                fileExtItem.setFilePath(fileName);
                fileExtItem.setId(0L);
                // The dispatcher and its subscription are created only on the first stop in the
                // file path. Later stops reuse them and pass them to each new presenter.
                if (transientDataProvider == null) {
                    transientDataProvider = new UseCaseDispatcher();
                    transientDataProvider.observeUseCaseOnce(RecognizeResultCase.class).subscribe(this::handleRecognizeResult);
                }
                RecognizeTaskPresenter taskManager = new RecognizeTaskPresenter();
                taskManager.setTransientDataProvider(transientDataProvider);
                // Uppercasing with Locale.ROOT keeps the enum name independent of the device
                // locale, so "en" becomes "EN". valueOf throws IllegalArgumentException when no
                // constant matches.
                taskManager.startRecognition(fileExtItem, EnRecognizeLanguage.valueOf(languageBean.getFanyiCode().toUpperCase(Locale.ROOT)));
            } else {
                // With no transcriber, nothing will publish STOP later, so it is published here.
                if (transcriber != null) {
                    transcriber.stop();
                } else {
                    publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
                }
                if (handler != null) {
                    // If the handler already went to STOP after an earlier error or close, the
                    // channel-close guard will publish nothing more, so STOP is sent here.
                    if (handler.isStopped()) {
                        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
                    }
                }
            }
        } else {
            publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
        }
    }

    /**
     * The two checks are independent. A completed download with an empty SRT path publishes
     * nothing unless the type is FAIL.
     */
    private void handleRecognizeResult(RecognizeResultCase recognizeResultCase) throws Exception {
        EnVoiceToSrtStatus state = recognizeResultCase.getState();
        EnResultStatus type = recognizeResultCase.getType();
        if (state == EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE) {
            FileExtItem item = recognizeResultCase.getItem();
            String srtPath = item.getRecognizeFilePath();
            if (!TextUtils.isEmpty(srtPath)) {
                Log.e("AudioToSrtRepository2", "srtPath:" + srtPath);
                loadRecognizeResult(srtPath);
            }
        }
        if (type == EnResultStatus.FAIL) {
            Log.e("AudioToSrtRepository2", "FAIL:" + state);

            publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
        }
    }

    private void loadRecognizeResult(String srtPath) {
        // Subtitle texts are joined with no separator. For example, "Hello" and "world" become
        // "Helloworld".
        ArrayList<Subtitle> subtitles = SrtParser.parse(srtPath, true);
        StringBuilder srtTextResult = new StringBuilder();
        for (int i = 0; i < subtitles.size(); i++) {
            srtTextResult.append(subtitles.get(i).text);
        }
        String text = srtTextResult.toString();
        if (!TextUtils.isEmpty(text)) {
            // Appends to the handler's finished list, and onRecordResult then publishes that whole
            // list as A_RECORD_END.
            handler.list.add(text);
        }
        handler.onRecordResult();
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));

    }

    private UseCaseDispatcher transientDataProvider;

    private void startRecognizer(AliAccessTokenBean tokenBean, String appKey) {
        // A new handler and callback are made for each session, so earlier text and status are
        // dropped.
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.CONNECTING));
        handler = new MyHandler(AppContext.getContext(), publishAliMicrosoftStatus, publishEnAliMicrosoftResultType);
        MyCallback cb = new MyCallback(handler);
        if (AppPreferences.getInstance().isTimeLimitExceeded(0)) {
            // audio is only recorded to a file and recognized after stopping
            isTimeLimit = true;
        } else {
            // Intermediate results make the SDK report partial text, which reaches the handler as
            // MSG_RECONGNIZE_RESULT_CHANGE.
            transcriber = client.createTranscriberRequest(cb);
            transcriber.setToken(tokenBean.getTasktoken());
            transcriber.setAppkey(appKey);
            transcriber.enableIntermediateResult(true);
            transcriber.enablePunctuationPrediction(true);
            transcriber.enableInverseTextNormalization(true);
            transcriber.start();
        }
        // The recorder is created in both modes. In time-limited mode its audio file is what
        // stopVoiceTranslate later moves.
        audioRecorderModel = new AudioRecorderModel(new AudioRecorderListener() {
            @Override
            public void onAudioRecorderAbnormal(RecordAbnormalType type) {}

            @Override
            public void onAudioRecorderModelBytes(byte[] data) {
                if (!isTimeLimit) {
                    // A negative return from sendAudio is treated as a failure, and the
                    // transcriber is stopped.
                    if (transcriber.sendAudio(data, data.length) < 0) {
                        transcriber.stop();
                    }
                }
            }

            @Override
            public void onAudioRecorderModelVolumeChange(double volume) {
            }

            @Override
            public void onAudioRecorderState(int audioRecordState) {}
            @Override
            public void onAudioRecorderTime(long time) {}
        }, false, AudioFormat.MP3);
        audioRecorderModel.startRecord();
    }
    /**
     * Chooses between live streaming and file-only mode, both in the byte listener and in
     * stopVoiceTranslate.
     */
    private boolean isTimeLimit;
    /**
     * Non-null once a session has started. stopVoiceTranslate uses this to tell a real stop from a
     * stop with no session.
     */
    private AudioRecorderModel audioRecorderModel;
}
