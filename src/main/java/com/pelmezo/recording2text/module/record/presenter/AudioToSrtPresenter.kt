/*
 * Drives one audio file through server-side subtitle generation: it creates a task, uploads the
 * audio, queries the task state, fetches a download URL and downloads the result into a new
 * timestamped .srt file. The stages are nested RxJava flatMaps, so each later stage can still use
 * the AddTaskBean from the first. Before each stage the chain checks whether the subscription from
 * start has been disposed and, if so, stops with AppException. Progress goes out as
 * RecognizeResultCase objects through the UseCaseProvider, and the item's state string moves from
 * "0" to "1" on success or to "-1" on failure. release runs after either terminal event.
 */
package com.pelmezo.recording2text.module.record.presenter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.provider.UseCaseProvider
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.ui.bean.TranslateFileResponse
import com.pelmezo.recording2text.error2.AppException
import com.pelmezo.recording2text.translate.task.AddSrtTaskRequest
import com.pelmezo.recording2text.translate.task.AudioBlockUploadTask
import com.pelmezo.recording2text.translate.task.DownloadUrlTaskRequest
import com.pelmezo.recording2text.translate.task.VoiceToSrtTaskStateRequest
import com.pelmezo.recording2text.translate.task.VoiceUploadTaskHelper
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.enums.EnResultStatus
import com.pelmezo.recording2text.data.enums.EnVoiceToSrtStatus
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.RecognizeResultCase
import com.pelmezo.recording2text.function.db.utils.ext.switchRecognizeEngine
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.network.beans.translate.DownloadUrlTaskBean
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse
import com.pelmezo.recording2text.util.Logger
import java.io.File

/**
 * 音频转 SRT 主流程协调器。
 *
 * 主流程固定为：
 * 1. 创建任务
 * 2. 上传音频
 * 3. 查询任务状态
 * 4. 获取下载地址
 * 5. 下载 SRT
 *
 * 说明：
 * - 本类负责串联各子请求、处理取消逻辑并向观察者广播状态
 */
class AudioToSrtPresenter(
    private val transientDataProvider: UseCaseProvider,
    private val addVoiceToSrtTaskReq: AddSrtTaskRequest,
    private val uploadAudioToServerReq: AudioBlockUploadTask,
    private val voiceToSrtTaskStateReq: VoiceToSrtTaskStateRequest,
    private val voiceToSrtDownloadUrlReq: DownloadUrlTaskRequest,
) {
    /**
     * One helper per presenter. awaitSrtResult reads its publishSubject and starts the download
     * through it.
     */
    private val voiceUploadTaskHelper = VoiceUploadTaskHelper()
    /**
     * Assigned only after subscribe returns, so isCancelled reports false until then. release and
     * isCancelled both check isInitialized before touching it.
     */
    private lateinit var disposable: Disposable

    fun start(
        fileExtItem: FileExtItem,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage,
    ): Disposable {
        val audioFile = File(voiceName)
        // The output path is built up front so the same File reaches both the download step and
        // onRecognizeSuccess, for example <srtDir>/<timestamp>.srt.
        val srtFile = File(
            StoragePaths.getSrtDir() + File.separator + StoragePaths.createTimestampName() + ".srt",
        )
        Logger.logVerbose("AudioToSrtRepository2", "开始识别 ${fileExtItem.filePath}")
        // This status is sent before subscribing, so observers get the first status before any
        // request is made.
        notifyStatus(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)
        // Both terminal branches report first and then call release. The success handler runs its
        // isCancelled check before release disposes the subscription, so the result is still
        // recorded.
        return recognizeAudio(fileExtItem, audioFile, voiceName, fromLanguage, srtFile)
            .subscribe(
                { result ->
                    onRecognizeSuccess(result.fileItem, srtFile)
                    release()
                },
                { throwable ->
                    onRecognizeFail(fileExtItem, throwable)
                    release()
                },
            ).also { disposable = it }
    }

    private fun recognizeAudio(
        item: FileExtItem,
        audioFile: File,
        voiceName: String,
        language: EnRecognizeLanguage,
        srtFile: File,
    ): Observable<TranslateFileResponse> {
        switchRecognizeEngine(item, language)
        return addVoiceToSrtTaskReq.postRequest(
            fileItem = item,
            language = language,
        ).flatMap { addTaskBean ->
            if (isCancelled()) return@flatMap Observable.error<TranslateFileResponse>(AppException())
            notifyStatus(item, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)
            applyTaskTag(item, addTaskBean)
            notifyStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_START)
            // This starts the upload. The outcome is read from resultSubject below, and the value
            // it emits is not used.
            uploadAudioToServerReq.uploadFile(
                fileExtItem = item,
                addTaskBean = addTaskBean,
                audioFile = audioFile,
            )
            uploadAudioToServerReq.resultSubject.flatMap { uploaded ->
                if (isCancelled()) return@flatMap Observable.error<TranslateFileResponse>(AppException())
                notifyStatus(item, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                onTaskRequested(item, addTaskBean)
                // Only the emission of the state request matters here. Its TaskResponse is not
                // inspected before the chain moves on.
                queryTaskState(item, addTaskBean)
                    .flatMap { queryBean ->
                        if (isCancelled()) return@flatMap Observable.error<TranslateFileResponse>(AppException())
                        notifyStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE)
                        // The analytics event is recorded once the state query emits, before the
                        // download URL is requested.
                        trackTask(
                            AppContext.context,
                            R.string.stat_aravia_task_upload_complete,
                        )
                        notifyStatus(item, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START)
                        requestDownloadUrl(addTaskBean).flatMap { downloadBean ->
                            if (isCancelled()) return@flatMap Observable.error<TranslateFileResponse>(AppException())
                            notifyStatus(item, EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE)
                            notifyStatus(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                            // Whatever TranslateFileResponse the helper emits flows straight to
                            // onNext in start. Its fileItem, not the item passed in here, is the
                            // one marked as done.
                            awaitSrtResult(
                                item = item,
                                downloadUrl = downloadBean.downurl,
                                outputPath = srtFile.absolutePath,
                            )
                        }
                    }
            }
        }
    }

    private fun queryTaskState(
        item: FileExtItem,
        addTaskBean: AddTaskBean,
    ): Observable<TaskResponse> {
        notifyStatus(item, EnVoiceToSrtStatus.REQUEST_STATUS_START)
        // Sets the state to "0" again before the query, matching what applyTaskTag set after task
        // creation.
        item.setState("0")
        return voiceToSrtTaskStateReq.postRequest(addTaskBean)
    }

    /**
     * 上传完成后的回调，当前无操作。
     */
    private fun onTaskRequested(
        fileExtItem: FileExtItem,
        addTaskBean: AddTaskBean,
    ) {
    }

    /**
     * 记录任务标识，并把文件切换到识别中状态。
     */
    private fun applyTaskTag(
        item: FileExtItem,
        addTaskBean: AddTaskBean,
    ) {
        // Stores the server task tag on the item and stamps the creation time in milliseconds
        // since the epoch.
        item.setTasktag(addTaskBean.tasktag)
            .setState("0")
            .setCreateTime(System.currentTimeMillis())
    }

    private fun requestDownloadUrl(addTaskBean: AddTaskBean): Observable<DownloadUrlTaskBean> {
        return voiceToSrtDownloadUrlReq.postRequest(addTaskBean)
    }

    private fun awaitSrtResult(
        item: FileExtItem,
        downloadUrl: String,
        outputPath: String,
    ): Observable<TranslateFileResponse> {
        // The subject is read before startUpload, so the returned Observable is the one the helper
        // emits on.
        val subject = voiceUploadTaskHelper.publishSubject
        voiceUploadTaskHelper.startUpload(
            fileExtItem = item,
            url = downloadUrl,
            outPutFilePath = outputPath,
        )
        return subject
    }

    /**
     * 向观察者广播当前任务状态。
     */
    private fun notifyStatus(
        item: FileExtItem,
        status: EnVoiceToSrtStatus,
    ) {
        // Every progress update carries CHANGE and a null srtFile. The throwable only holds a
        // fixed message and does not represent an error.
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                fileItem = item,
                status = EnResultStatus.CHANGE,
                enVoiceToSrtStatus = status,
                throwable = Throwable("音频转srt状态更新"),
                srtFile = null,
            ),
        )
    }

    private fun onRecognizeSuccess(
        item: FileExtItem,
        srtFile: File,
    ) {
        // A disposed subscription means the caller cancelled, so the item is left untouched and
        // nothing is broadcast.
        if (isCancelled()) return
        // "1" marks a finished item, compared with "0" while working and "-1" on failure.
        item.setState("1")
        item.recognizeFilePath = srtFile.absolutePath
        Logger.logWtf("AudioToSrtRepository2", "onAudioToSrtModelComplete $item")
        notifyStatus(
            status = EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE,
            item = item,
        )
        // Sent after the DOWNLOAD_FILE_COMPLETE change, this SUCCESS case is the only broadcast
        // that carries the srt file.
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                fileItem = item,
                status = EnResultStatus.SUCCESS,
                enVoiceToSrtStatus = null,
                throwable = Throwable("音频转srt成功"),
                srtFile = srtFile,
            ),
        )
    }

    private fun onRecognizeFail(
        item: FileExtItem,
        throwable: Throwable,
    ) {
        Logger.logWtf("AudioToSrtRepository2", "onAudioToSrtModelFail ${throwable.message}")
        // Failure has no cancellation check. It marks the item "-1" and passes the real throwable
        // in a FAIL case.
        item.setState("-1")
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                fileItem = item,
                status = EnResultStatus.FAIL,
                enVoiceToSrtStatus = null,
                throwable = throwable,
                srtFile = null,
            ),
        )
    }

    private fun release() {
        // The upload is cancelled even after success, then the subscription is disposed. From then
        // on isCancelled returns true for this presenter.
        uploadAudioToServerReq.cancelUpload()
        if (::disposable.isInitialized) disposable.dispose()
    }

    private fun isCancelled(): Boolean {
        // Returns true only after start has assigned the subscription and it has been disposed,
        // either by release or by a caller holding the returned Disposable.
        return ::disposable.isInitialized && disposable.isDisposed
    }
}
