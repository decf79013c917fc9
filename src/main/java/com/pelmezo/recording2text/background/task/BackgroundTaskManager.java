/*
 * Runs a background pool that polls speech-recognition and translation tasks on a server and
 * writes each outcome to the stored file items. Local broadcasts feed the pool with single items,
 * with unfinished items reloaded from the database and with new translation requests. Each
 * translation request goes either to a quick translate call or to an uploaded long task that later
 * joins the pool. A Handler ticks every 2.5 seconds, picks the item at loopIndex, reloads its
 * newest database row and queries the task result. Each success or error callback then removes the
 * item or reschedules the tick, so the loop stays alive only through those callbacks. The
 * constructor also subscribes to dispatcher use cases that refresh access tokens, request server
 * time and finish app initialisation.
 */
package com.pelmezo.recording2text.background.task;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.disposables.Disposable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.settings.AppPreferences;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.common.ResourceProvider;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.broadcast.AppBroadcastsKt;
import com.pelmezo.recording2text.common.storage.StoragePaths;
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage;
import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.data.usecase.AppInitDoneUseCase;
import com.pelmezo.recording2text.data.usecase.RefreshAliTokenUseCase;
import com.pelmezo.recording2text.data.usecase.RequestServerTimeUseCase;
import com.pelmezo.recording2text.data.usecase.TranslateUseCase;
import com.pelmezo.recording2text.data.usecase.request.RefreshTxTokenUseCase;
import com.pelmezo.recording2text.error.BaseApiException;
import com.pelmezo.recording2text.error.ServerApiException;
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil;
import com.pelmezo.recording2text.function.db.utils.ext.FileExtItemKtKt;
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsExtUtilKt;
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter;
import com.pelmezo.recording2text.module.start.activity.WelcomeAppViewModel;
import com.pelmezo.recording2text.network.beans.FastTextTranslateBean;
import com.pelmezo.recording2text.network.beans.translate.AliAccessTokenBean;
import com.pelmezo.recording2text.network.beans.translate.TxAccessTokenBean;
import com.pelmezo.recording2text.network.beans.translate.UploadPraResponse;
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse;
import com.pelmezo.recording2text.time.ServerTimeModel;
import com.pelmezo.recording2text.network.translate.AliAccessTokenRequest;
import com.pelmezo.recording2text.network.translate.TxAccessTokenRequest;
import com.pelmezo.recording2text.network.request.VipInfoRequest;
import com.pelmezo.recording2text.translation.repository.TranslateRepository;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.collection.ListUtils;
import com.pelmezo.recording2text.util.file.FileDataWriter;
import com.pelmezo.recording2text.util.file.FileUtils2;
import com.solnero.sensors.bean.HdTaskResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the pool state that the receiver, the Handler and the result callbacks all read and
 * change: items, loopIndex, the shared text to translate and one Disposable per request kind.
 */
public class BackgroundTaskManager extends EmptyPlaceholder {
    /**
     * Guards registerBroadcastReceiver so a second call does not register the receiver twice.
     */
    private boolean receiverRegistered = false;
    private static final String TAG = "BackgroundTaskManager";
    private final ResourceProvider resourceProvider;
    private final TranslateRepository translateRepository;
    private final UseCaseDispatcher useCaseDispatcher;
    /**
     * Each of these four holds only the latest request of its kind; a new request overwrites the
     * field, and the result callbacks dispose whatever it holds at that moment.
     */
    private Disposable recognizeDisposable;
    private Disposable longTranslateDisposable;
    private Disposable shortTranslateDisposable;
    private Disposable translateResultDisposable;
    /**
     * Text to translate, set from the intent's shibieString extra just before startTranslateTask
     * reads it; a later translate broadcast replaces it.
     */
    private String recognizedText;
    private final VipInfoRequest vipInfoRequest;
    /**
     * Same object as useCaseDispatcher; the status broadcasts pass this field, while the use-case
     * posts go through the other one.
     */
    UseCaseDispatcher dispatcher;

    /**
     * Position of the item the next tick polls; it wraps to 0 whenever it reaches items.size().
     */
    private int loopIndex = 0;
    /**
     * Items enter the pool through broadcasts, the database reload or long-translate creation, and
     * leave it only through removeItem, which matches by id.
     */
    private final List<FileExtItem> items = new ArrayList<>();
    private final WelcomeAppViewModel welcomeViewModel = new WelcomeAppViewModel();
    private final ServerTimeModel serverTimeModel = new ServerTimeModel();
    private final Context context;

    public BackgroundTaskManager(Context context, TranslateRepository translateRepository, UseCaseDispatcher useCaseDispatcher,
                                 ResourceProvider resourceProvider, VipInfoRequest vipInfoRequest) {
        super();
        Logger.logWtf(TAG, "BackgroundTaskManager ");
        this.useCaseDispatcher = useCaseDispatcher;
        this.translateRepository = translateRepository;
        this.resourceProvider = resourceProvider;
        this.context = context;
        this.vipInfoRequest = vipInfoRequest;
        this.dispatcher = useCaseDispatcher;

        // The Disposables these four subscriptions return are not kept, so they stay active as
        // long as the dispatcher streams do.
        subscribeAppInitDone();
        subscribeAliTokenRefresh();
        subscribeTxTokenRefresh();
        subscribeServerTime();
    }

    /**
     * Routes the four actions registered in registerBroadcastReceiver; any other action does
     * nothing.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        //请求翻译
        public void handleTranslateAdd(Intent intent) {
            Logger.logWtf(TAG, "后台翻译任务 ");
            // The extra is reloaded from the database so that the languages come from the newest
            // stored row rather than from the copy in the intent; a missing extra ends the request
            // with no status.
            final FileExtItem item = (FileExtItem) intent.getSerializableExtra("data");
            if (null != item) {
                final FileExtItem fileExtItem = FileExtItemDbUtil.queryNewestItemData(item);
                final EnRecognizeLanguage recognizeLanguage = FileExtItemKtKt.getRecognizeLanguage(fileExtItem);
                final EnRecognizeLanguage translateLanguage = FileExtItemKtKt.getTranslateLanguage(fileExtItem);
                recognizedText = intent.getStringExtra("shibieString");
                startTranslateTask(fileExtItem, recognizeLanguage, translateLanguage);
            }

        }

        private void startTranslateTask(FileExtItem fileExtItem, EnRecognizeLanguage recognizeLanguage, EnRecognizeLanguage translateLanguage) {
            Logger.logWtf(TAG, "创建文字翻译任务 识别语言:" + recognizeLanguage + " 翻译语言:" + translateLanguage);
            MainFunctionReporter.getInstance().onStart("主功能_文本翻译");
            // Empty text sends no request and posts no status.
            if (recognizedText.isEmpty()) {
                return;
            }
            // More than 2000 characters goes to the uploaded long task, which the pool polls
            // later; for example 2000 characters still use quickTranslate, while 2001 use
            // createAndUpload.
            if (recognizedText.length() > 2000) {
                //调用长翻译
                longTranslateDisposable = translateRepository.createAndUpload(recognizeLanguage.toString(), translateLanguage.toString(), recognizedText)
                        .subscribe(uploadPraResponse -> onTranslateTaskCreated(fileExtItem, uploadPraResponse)
                                , throwable -> onLongTranslateError(fileExtItem, throwable));
            } else {
                //请求短翻译
                final Disposable[] shortRequest = new Disposable[1];
                shortRequest[0] = translateRepository.quickTranslate(recognizedText, translateLanguage.toString())
                        .subscribe(//success
                                quickTranslateResponse -> {
                                    shortTranslateDisposable = shortRequest[0];
                                    handleShortTranslateResult(fileExtItem, quickTranslateResponse);
                                }
                                //error
                                , throwable -> {
                                    shortTranslateDisposable = shortRequest[0];
                                    onShortTranslateError(fileExtItem, throwable);
                                });
                shortTranslateDisposable = shortRequest[0];
            }
        }

        //短翻译失败
        private void onShortTranslateError(FileExtItem fileExtItem, Throwable throwable) throws Exception {
            // The failure is written to the newest stored row as state 9 and broadcast as a fanyi
            // status with the error message. The user sees the server's own text for
            // ServerApiException and the generic hd_trans_error string otherwise.
            final FileExtItem newestItemData = FileExtItemDbUtil.queryNewestItemData(fileExtItem);
            if (throwable instanceof ServerApiException) {
                final ServerApiException serverApiException = (ServerApiException) throwable;
                useCaseDispatcher.putUseCase(new TranslateUseCase(serverApiException.getServerMessage()));
            } else {
                useCaseDispatcher.putUseCase(new TranslateUseCase(resourceProvider.getString(R.string.hd_trans_error)));
            }
            newestItemData.setState("9");
            FileExtItemKtKt.update(newestItemData);
            disposeQuietly(shortTranslateDisposable);

            AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, newestItemData, "fanyi", "9", "" + throwable.getMessage());
        }

        //长翻译失败
        private void onLongTranslateError(FileExtItem fileExtItem, Throwable throwable) throws Exception {
            // Unlike the short path, no database row is changed here; only the use case and the
            // status broadcast carry the failure.
            if (throwable instanceof ServerApiException) {
                final ServerApiException serverApiException = (ServerApiException) throwable;
                useCaseDispatcher.putUseCase(new TranslateUseCase(serverApiException.getServerMessage()));
            } else {
                useCaseDispatcher.putUseCase(new TranslateUseCase(resourceProvider.getString(R.string.hd_trans_error)));
            }
            AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, fileExtItem, "fanyi", "9", "" + throwable.getMessage());
            disposeQuietly(longTranslateDisposable);
        }

        //短翻译结果
        private void handleShortTranslateResult(FileExtItem fileExtItem, FastTextTranslateBean fastTextTranslateBean) throws Exception {
            // The quick result carries the text directly, so it is saved at once and the item
            // never enters the pool.
            saveTranslateResult(fileExtItem, fastTextTranslateBean.getTxtcontent());
            disposeQuietly(shortTranslateDisposable);
        }

        //翻译任务创建成功
        private void onTranslateTaskCreated(FileExtItem fileExtItem, UploadPraResponse uploadPraResponse) throws Exception {
            // Stores the server's tasktag and state 10, then adds the row to the pool; later ticks
            // see a state other than 0 or 1 and poll it through requestTranslatingState.
            final FileExtItem newestItemData = FileExtItemDbUtil.queryNewestItemData(fileExtItem);
            newestItemData.setTasktag(uploadPraResponse.getTasktag());
            newestItemData.setState("10");
            FileExtItemKtKt.update(newestItemData);
            items.add(newestItemData);
            disposeQuietly(longTranslateDisposable);
        }

        private void addSingleHistoryTask(Intent intent) {
            Logger.logWtf(TAG, "添加单个历史任务 ");
            // The item extra is used as sent, without a database reload, because startLooperTask
            // reloads it when polling. A null extra is ignored, and an item that is already in the
            // pool is added again.
            final FileExtItem item = (FileExtItem) intent.getSerializableExtra("item");
            if (item != null) {
                items.add(item);
            }
        }


        // Picks rows in state 0 or 10 from the database. Nothing checks whether an item is already
        // pooled, so repeated start broadcasts add duplicates, and removeItem drops them one per
        // call.
        private void loadUnfinishedItems() {
            final List<FileExtItem> dbItems = FileExtItemDbUtil.listAllFiles();
            if (ListUtils.isEmpty(dbItems)) {
                return;
            }
            final List<FileExtItem> unFinishedItems = new ArrayList<>();
            for (final FileExtItem item : dbItems) {
                final String itemState = item.getState();
                if ("0".equals(itemState) || "10".equals(itemState)) {
                    unFinishedItems.add(item);
                }
            }
            items.addAll(unFinishedItems);
        }



        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook runs on every broadcast before dispatch.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            if ("broadcast.task.recognize.state".equals(action)) {//添加单个历史任务
                addSingleHistoryTask(intent);
            } else if ("broadcast.task.translate.add".equals(action)) {
                handleTranslateAdd(intent);
            } else if ("com.hd.background.looper.start".equals(action)) {//启动任务池以及查询数据库未完成的任务
                // The loop starts before the reload; with an empty pool it only schedules a tick,
                // and the loaded items are polled from that tick on.
                startLooperTask();
                loadUnfinishedItems();
            } else if ("com.hundun.record.action.pay.status".equals(intent.getAction())) {
                vipInfoRequest.refreshVipInfo("广播刷新");
            }
        }
    };

    /**
     * Each tick with code 100005 advances loopIndex round-robin and then polls. For example, with
     * 3 items and loopIndex 2, the index becomes 3, wraps to 0, and the first item is polled.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100005) {
                loopIndex++;
                if (loopIndex >= items.size()) {
                    loopIndex = 0;
                }
                startLooperTask();
            }
            super.handleMessage(msg);
        }
    };


    //开始任务池中的循环，实际是分布执行任务
    private void startLooperTask() {
        // An empty pool keeps ticking every 2.5 s so that items added later get polled. A
        // non-empty pool does not schedule here; the result callbacks do, through removeItem or
        // scheduleNextLooper.
        if (ListUtils.isEmpty(items)) {
            scheduleNextLooper();
        } else {
            // loopIndex can be past the end when removeItem has shrunk the list since the last
            // tick.
            if (loopIndex >= items.size()) {
                loopIndex = 0;
            }
            // Each poll reloads the row so that it sees states written by other callbacks.
            final FileExtItem extItem = FileExtItemDbUtil.queryNewestItemData((items.get(loopIndex)));
            final String state = extItem.getState();
            final String tasktag = extItem.getTasktag();
            Logger.logWtf(TAG, "doUnLimitLooperTask " + state);
            //检查任务池子中的状态，决定执行种类
            if ("0".equals(state) || "1".equals(state)) {
                Logger.logWtf(TAG, "识别中   requestRecognizeTaskState");
                FileExtItemKtKt.setShareTaskTag(extItem, tasktag);
                FileExtItemKtKt.update(extItem);
                requestRecognizeState(extItem, tasktag);
            } else {
                Logger.logWtf(TAG, "翻译中  requestTranslatingTaskState");
                requestTranslatingState(extItem, tasktag);
            }
        }
    }

    //查询翻译状态
    private void requestTranslatingState(FileExtItem extItem, String shareTaskTag) {
        Logger.logWtf(TAG, "请求翻译结果 ");
        // Uses the same queryTaskResult call as recognition polling; only the handling of the
        // result differs.
        translateResultDisposable = translateRepository.queryTaskResult(shareTaskTag).subscribe(
                //success
                taskResponse -> handleTranslateSuccess(extItem, taskResponse)
                //error
                , throwable -> handleTranslateError(extItem, throwable));
    }

    private void handleTranslateSuccess(FileExtItem extItem, TaskResponse taskResponse) throws Exception {
        // Saves the text as state 11, drops the item and, through removeItem, schedules the next
        // tick.
        saveTranslateResult(extItem, taskResponse.getTxtcontent());
        removeItem(extItem);
        disposeQuietly(translateResultDisposable);
    }

    private void handleTranslateError(FileExtItem extItem, Throwable throwable) throws Exception {
        if (throwable instanceof ServerApiException) {
            final ServerApiException apiException = (ServerApiException) throwable;
            int serverCode = apiException.getServerCode();
            Logger.logVerbose(TAG, "查询状态code：" + serverCode);
            // Code 50000 keeps the item and polls again at once through startLooperTask instead of
            // waiting for a tick. Other server codes drop the item, post the exception message and
            // broadcast state 9 without writing it to the database.
            if (50000 == serverCode) {
                startLooperTask();
            } else {
                removeItem(extItem);
                useCaseDispatcher.putUseCase(new TranslateUseCase(apiException.getMessage()));
                AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, extItem, "fanyi", "9", "" + throwable.getMessage());
            }
            disposeQuietly(longTranslateDisposable);
        } else {
            // Non-server errors are wrapped in BaseApiException unless they already are one, so
            // the message comes from that type.
            BaseApiException baseApiException = throwable instanceof BaseApiException ? (BaseApiException) throwable : new BaseApiException(throwable);
            removeItem(extItem);
            useCaseDispatcher.putUseCase(new TranslateUseCase(baseApiException.getMessage()));
            AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, extItem, "fanyi", "9", "" + baseApiException.getMessage());
        }
    }


    private void onAppInitDone(AppInitDoneUseCase aiduc) throws Exception {
        Logger.logWtf(TAG, "subscribeAppInitDone ");
        // The welcome initialisation runs only when the use case reports that init is not done and
        // the policy has been agreed; otherwise nothing happens.
        if (!aiduc.getAppInitDone()) {
            final AppPreferences preferences = AppPreferences.getInstance();
            if (preferences.hasAgreedPolicy()) {
                welcomeViewModel.init(AppContext.getContext());
            }
        }
    }

    private void onRefreshAliToken(RefreshAliTokenUseCase ratuc) throws Exception {
        Logger.logWtf(TAG, "subscribeRefreshAliToken ");
        requestAliToken();
    }

    private void onRefreshTxToken(RefreshTxTokenUseCase rttuc) throws Exception {
        Logger.logWtf(TAG, "subscribeRefreshTxToken ");
        requestTxToken();
    }

    //处理识别任务
    //处理识别结果
    private void handleRecognizeSuccess(FileExtItem extItem, TaskResponse taskResponse) throws Exception {
        // Two analytics events are tracked before the result file is written and the item leaves
        // the pool.
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.sd_recognize_success));
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.sd_voice_to_text));
        onRecognizeTaskComplete(extItem, taskResponse);
        removeItem(extItem);
        disposeQuietly(recognizeDisposable);
    }

    //处理识别错误
    private void handleRecognizeError(FileExtItem extItem, Throwable throwable) throws Exception {
        // Code 50000 keeps the item, rewrites it as state 0 with a 20000 broadcast and waits for
        // the next tick. Any other server code or non-server error marks it -1 and drops it. In
        // every case the recognition Disposable is released.
        if (throwable instanceof ServerApiException) {
            final ServerApiException exception = (ServerApiException) throwable;
            int serverCode = exception.getServerCode();
            if (50000 == serverCode) {
                onRecognizeTaskContinue(extItem);
                scheduleNextLooper();
            } else {
                onRecognizeTaskFail(extItem, exception.getMessage());
                removeItem(extItem);
            }
        } else {
            onRecognizeTaskFail(extItem, new BaseApiException(throwable).getMessage());
            removeItem(extItem);
        }
        disposeQuietly(recognizeDisposable);
    }

    //继续识别任务
    private void onRecognizeTaskContinue(FileExtItem extItem) {
        Logger.logWtf(TAG, "onRecognizeTaskContinue " + extItem);
        final FileExtItem newestItemData = FileExtItemDbUtil.queryNewestItemData(extItem);
        newestItemData.setState("0");
        // Marks the row as dealt with even though the task continues; the state 0 keeps it on the
        // recognition branch of startLooperTask.
        FileExtItemKtKt.setFileDealState(newestItemData, true);
        FileExtItemKtKt.update(newestItemData);
        AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, newestItemData, "shibie", "0", "20000");
    }

    private void onRecognizeTaskFail(FileExtItem extItem, String message) {
        Logger.logWtf(TAG, "onRecognizeTaskFail " + extItem);
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.sd_influence_on_using));
        final FileExtItem newestItemData = FileExtItemDbUtil.queryNewestItemData(extItem);
        newestItemData.setState("-1");
        FileExtItemKtKt.setFileDealState(newestItemData, true);
        FileExtItemKtKt.update(newestItemData);
        AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, newestItemData, "shibie", "-1", message);
    }

    private void onRecognizeTaskComplete(FileExtItem extItem, TaskResponse taskResponse) {
        Logger.logWtf(TAG, "onRecognizeTaskComplete " + extItem);
        final FileExtItem newestItemData = FileExtItemDbUtil.queryNewestItemData(extItem);
        // The timestamp gives each result its own file; the delete only matters if a file with
        // that exact name already exists.
        final String srtFilePath = StoragePaths.getTextDir() + File.separator + "recognize_" + System.currentTimeMillis() + ".srt";
        FileUtils2.deleteFileQuietly(new File(srtFilePath));
        FileDataWriter.saveText(taskResponse.getTxtcontent(), srtFilePath);
        // State 1 and the .srt path are stored together, and the same path is broadcast as the
        // status message.
        newestItemData.setState("1");
        newestItemData.setRecognizeFilePath(srtFilePath);
        FileExtItemKtKt.setFileDealState(newestItemData, true);
        FileExtItemKtKt.update(newestItemData);
        AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, newestItemData, "shibie", "1", srtFilePath);
    }

    private void requestRecognizeState(FileExtItem extItem, String shareTaskTag) {
        Logger.logWtf(TAG, "请求识别中的任务状态 ");
        recognizeDisposable = translateRepository.queryTaskResult(shareTaskTag).subscribe(
                //success
                taskResponse -> handleRecognizeSuccess(extItem, taskResponse)
                //error
                , throwable -> handleRecognizeError(extItem, throwable));
    }

    /**
     * Delegates to ServerTimeModel; nothing here reads the result.
     */
    private void onRequestServerTime(RequestServerTimeUseCase rstuc) throws Exception {
        Logger.logWtf(TAG, "subscribeRequestServerTimeUseCase ");
        serverTimeModel.requestServerTime();
    }

    /**
     * Skips null or already disposed handles, so callbacks may call it on a field that no request
     * has set yet.
     */
    private void disposeQuietly(Disposable longTranslateDisposable) {
        if (longTranslateDisposable != null && !longTranslateDisposable.isDisposed()) {
            longTranslateDisposable.dispose();
        }
    }

    private void requestAliToken() {
        Logger.logWtf(TAG, "requestAliToken");
        // Success and failure are only relayed as broadcasts; the token bean itself is just
        // logged.
        new AliAccessTokenRequest(new AliAccessTokenRequest.AliTokenCallback() {
            @Override
            public void onAliAccessTokenReqError(String msg) {
                Logger.logWtf(TAG, "onAliAccessTokenReqError " + msg);
                AppBroadcastsKt.sendAliTokenFail();
            }

            @Override
            public void onAliAccessTokenReqSuccess(AliAccessTokenBean accessTokenData) {
                Logger.logWtf(TAG, "onAliAccessTokenReqSuccess " + accessTokenData);
                AppBroadcastsKt.sendAliTokenContinue();
            }
        }).requestAccessToken();
    }

    private void subscribeAliTokenRefresh() {
        useCaseDispatcher.observeUseCase(RefreshAliTokenUseCase.class).subscribe(ratuc -> {
            onRefreshAliToken(ratuc);
        });
    }

    /**
     * Removes only the first entry whose id equals the item's id, then always schedules the next
     * tick, so every finished or failed poll keeps the loop going. Pooled items need a non-null
     * getId().
     */
    public void removeItem(FileExtItem extItem) {
        Logger.logWtf(TAG, "deleteItemRequest ");
        Iterator<FileExtItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(extItem.getId())) {
                iterator.remove();
                break;
            }
        }
        scheduleNextLooper();
    }

    private void saveTranslateResult(FileExtItem extItem, String taskTag) {
        // The taskTag argument holds the translated text from both callers. It is written to a
        // timestamped .txt file and also stored as the row's tasktag, together with state 11 and
        // the file path; the analytics stop event is reported before the write.
        final String translateFilePath = StoragePaths.getTextDir() + File.separator + "translate_" + System.currentTimeMillis() + ".txt";
        MainFunctionReporter.getInstance().onStop("主功能_文本翻译", HdTaskResult.Success);
        FileDataWriter.saveText(taskTag, translateFilePath);
        final FileExtItem newestItemData = FileExtItemDbUtil.queryNewestItemData(extItem);
        newestItemData.setTasktag(taskTag);
        newestItemData.setState("11");
        newestItemData.setTranslateFilePath(translateFilePath);
        FileExtItemKtKt.update(newestItemData);
        AppBroadcastsKt.sendTaskStatusUpdate(dispatcher, newestItemData, "fanyi", "11", translateFilePath);
    }

    private void requestTxToken() {
        Logger.logWtf(TAG, "requestTxToken");
        // Same relay as requestAliToken, for the Tx token: failure and success each send only a
        // broadcast.
        new TxAccessTokenRequest(new TxAccessTokenRequest.TxTokenCallback() {
            @Override
            public void onTxTokenError(String msg) {
                Logger.logWtf(TAG, "onTxAccessTokenReqError " + msg);
                AppBroadcastsKt.sendTxTokenFail();
            }

            @Override
            public void onTxTokenSuccess(TxAccessTokenBean accessTokenData) {
                Logger.logWtf(TAG, "onTxAccessTokenReqSuccess " + accessTokenData);
                AppBroadcastsKt.sendTxTokenContinue();
            }
        }).requestAccessToken();
    }

    private void subscribeAppInitDone() {
        useCaseDispatcher.observeUseCase(AppInitDoneUseCase.class).subscribe(aiduc -> {
            onAppInitDone(aiduc);
        });
    }

    private void subscribeTxTokenRefresh() {
        useCaseDispatcher.observeUseCase(RefreshTxTokenUseCase.class).subscribe(rttuc -> {
            onRefreshTxToken(rttuc);
        });
    }

    private void subscribeServerTime() {
        useCaseDispatcher.observeUseCase(RequestServerTimeUseCase.class)
                .subscribe(rstuc -> onRequestServerTime(rstuc));
    }

    /** The application's start-up: the pool listens for its broadcasts from now on. */
    public void onApplicationCreate() {
        registerBroadcastReceiver();
    }

    /** The application ends: no broadcast reaches the pool and no tick stays queued. */
    public void onApplicationTerminate() {
        handler.removeMessages(100005);
        unregisterBroadcastReceiver();
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver.
     */
    public void registerBroadcastReceiver() {
        Logger.logTrace(TAG, "registerBroadcastReceiver");
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.hd.background.looper.start");
            intentFilter.addAction("broadcast.task.recognize.state");
            intentFilter.addAction("broadcast.task.translate.add");
            intentFilter.addAction("com.hundun.record.action.pay.status");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Removing pending ticks first keeps at most one tick queued, so several callbacks in a row
     * still give a single poll 2.5 s later.
     */
    public void scheduleNextLooper() {
        handler.removeMessages(100005);
        handler.sendEmptyMessageDelayed(100005, 2500L);
    }

    public void unregisterBroadcastReceiver() {
        Logger.logTrace(TAG, "unregisterBroadcastReceiver");
        // Any exception from unregistering is logged rather than thrown, so termination continues.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.logFatal(TAG, "" + e);
        }
    }

}
