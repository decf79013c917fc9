/*
 * Runs one audio-to-SRT recognition as a single RxJava chain: create a cloud task, upload the
 * audio, query the task state, fetch a download URL, then download the SRT into a new
 * timestamp-named file. Each stage pushes a CHANGE RecognizeResultCase through the
 * UseCaseDispatcher. At fixed points the file item's newest database row is re-read with
 * queryNewest and updated, with state "0" while running, "1" on success and "-1" on failure. The
 * subscription is kept in disposable; isCancelled reads it, and each flatMap stage checks it
 * before starting the next request. Both the success path and the error path end in cancelTask.
 */
package com.pelmezo.recording2text.module.record.presenter

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.auth.TokenManager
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
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.function.db.utils.ext.*
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.network.beans.translate.DownloadUrlTaskBean
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse
import com.pelmezo.recording2text.ui.bean.TranslateFileResponse
import com.pelmezo.recording2text.util.Logger
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * 职责：封装“FileItem → SRT”整条流水线，对上层只暴露 [startRecognition] 这一个入口。
 *
 * 流程：创建任务 → 上传音频 → 查询任务状态 → 获取下载 URL → 下载 SRT 文件，
 * 每一步的状态变化都通过 [RecognizeResultCase] 推送给上层。
 * 外部持有返回的 [Disposable]，调用 [Disposable.dispose] 即可中止整条链。
 */
class AudioToSrtRepository(
    private val transientDataProvider: UseCaseDispatcher,
    private val addVoiceToSrtTaskReq: AddSrtTaskRequest,
    private val uploadAudioToServerReq: AudioBlockUploadTask,
    private val voiceToSrtTaskStateReq: VoiceToSrtTaskStateRequest,
    private val voiceToSrtDownloadUrlReq: DownloadUrlTaskRequest
) {

    /** UI/上层业务通过调用 [Disposable.dispose] 整条链中止。 */
    private var disposable: Disposable? = null

    /** 从下载 URL 拉取 SRT 文件。 */
    private val voiceUploadTaskHelper = VoiceUploadTaskHelper()

    /** 识别任务的开始/完成/失败上报。 */
    private val taskReporter = HdTaskReporter("音频转文字")

    // ==================================================================
    //  公开入口：启动一次 FileItem → SRT 识别任务
    // ==================================================================

    /**
     * 启动识别任务。返回的 [Disposable] 供调用方做生命周期管理。
     *
     * @param fileExtItem    待转写的文件
     * @param voiceName      要上传的音频文件路径
     * @param fromLanguage   识别语种
     */
    fun startRecognition(
        fileExtItem: FileExtItem,
        voiceName: String,
        fromLanguage: EnRecognizeLanguage
    ): Disposable {
        // The audio at voiceName is what gets uploaded; the same File is also handed to the task
        // reporter as the start of the task.
        val tempPcmFile = File(voiceName)
        // The SRT path is fixed once, up front, so that the downloader writes to it and
        // onRecognizeSuccess records the same absolute path.
        val srtFile = File(
            StoragePaths.getSrtDir() + File.separator + StoragePaths.createTimestampName() + ".srt"
        )

        // Clears the cancel flag on the freshest row before anything else writes to it.
        val fileItemBean = fileExtItem.queryNewest().setCancel(false)
        // staticStart is stamped with server time here; reportResult later uses it as the start of
        // the reported duration.
        fileItemBean.setStaticStart(TokenManager.getInstance().serviceTimeMs.toLong()).update()

        Logger.logVerbose("AudioToSrtRepository", "开始识别 " + fileExtItem.filePath)
        taskReporter.onTaskStart(tempPcmFile)

        // This first CHANGE event goes out before the engine switch and before any network
        // request.
        notifyStatusChanged(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_START)

        // 切换识别引擎
        fileExtItem.switchRecognizeEngine(fromLanguage)

        // 1. 创建云端转译任务
        return addVoiceToSrtTaskReq.postRequest(fileExtItem, fromLanguage)
            .flatMap { bean ->
                if (isCancelled) {
                    // When the chain has already been disposed, this returns an error instead of
                    // going on with the upload.
                    return@flatMap Observable.error<TranslateFileResponse>(AppException())
                }
                // recordTaskCreated runs right after this, so the tasktag is stored before the
                // upload that depends on it.
                notifyStatusChanged(fileExtItem, EnVoiceToSrtStatus.CREATE_TASK_COMPLETE)
                // 持久化 tasktag，后续查询/下载都依赖它
                recordTaskCreated(fileExtItem, bean)

                // 2. 上传音频到云端
                notifyStatusChanged(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_START)
                // 触发上传并返回结果 Observable
                uploadAudioToServerReq.uploadFile(fileExtItem, bean, tempPcmFile)
                // The chain continues from the upload task's resultSubject, not from uploadFile's
                // return value, so each emission there drives the rest of the stages.
                uploadAudioToServerReq.resultSubject
                    .flatMap { uploadMsg ->
                        if (isCancelled) {
                            // Same cancel check as the outer stage, so no status query starts
                            // after a dispose.
                            return@flatMap Observable.error<TaskResponse>(AppException())
                        }
                        // Upload completion is reported and the tasktag is copied into fileTaskTag
                        // before the status query starts.
                        notifyStatusChanged(fileExtItem, EnVoiceToSrtStatus.UPLOAD_FILE_COMPLETE)
                        // fileTaskTag holds the tasktag only while the task runs; both the success
                        // path and the failure path reset it to "".
                        saveTaskTag(fileExtItem, bean)

                        // 3. 查询远端任务状态
                        queryTaskStatus(fileExtItem, bean)
                    }
                    .flatMap { taskStateBean ->
                        if (isCancelled) {
                            // Cancel check before asking for the download URL.
                            return@flatMap Observable.error<DownloadUrlTaskBean>(AppException())
                        }
                        // Reached only once the state query has emitted.
                        notifyStatusChanged(
                            fileExtItem,
                            EnVoiceToSrtStatus.REQUEST_STATUS_COMPLETE
                        )
                        // The transcribe-start point is tracked only after the remote state query
                        // has returned, not when the task is created.
                        AppContext.getContext().trackTask(R.string.point_transcribe_start
                        )

                        // 4. 拿下载 URL
                        notifyStatusChanged(
                            fileExtItem,
                            EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_START
                        )
                        // Uses the creation bean, not the state response, so the download URL is
                        // requested by the original tasktag.
                        requestDownloadUrl(bean)
                    }
                    .flatMap { loadBean ->
                        if (isCancelled) {
                            // Last cancel check, before any SRT bytes are fetched.
                            return@flatMap Observable.error<TranslateFileResponse>(AppException())
                        }
                        notifyStatusChanged(
                            fileExtItem,
                            EnVoiceToSrtStatus.REQUEST_DOWNLOAD_URL_COMPLETE
                        )
                        // DOWNLOAD_FILE_START is sent here, but DOWNLOAD_FILE_COMPLETE is sent
                        // only from onRecognizeSuccess, after its own cancel check.
                        notifyStatusChanged(fileExtItem, EnVoiceToSrtStatus.DOWNLOAD_FILE_START)
                        // 5. 下载 SRT 文件
                        downloadSrtFile(
                            fileExtItem,
                            loadBean.downurl,
                            srtFile.absolutePath
                        )
                    }
            }
            .subscribe(
                { voiceTranslateTextResponse ->
                    onRecognizeSuccess(voiceTranslateTextResponse.fileItem, srtFile)
                    // 整条识别链结束，资源全部释放
                    cancelTask()
                },
                { e ->
                    onSubscribeError(fileExtItem, e)
                }
            ).also { disposable = it }
    }

    // ==================================================================
    //  各请求封装成 Observable 方法
    // ==================================================================

    private fun queryTaskStatus(
        fileItem: FileExtItem,
        bean: AddTaskBean
    ): Observable<TaskResponse> {
        // Each query first reports REQUEST_STATUS_START and resets the row state to "0".
        notifyStatusChanged(fileItem, EnVoiceToSrtStatus.REQUEST_STATUS_START)
        fileItem.queryNewest().setState("0").update()
        return voiceToSrtTaskStateReq.postRequest(bean)
    }

    /**
     * Posts the creation bean and hands back the URL request's Observable.
     */
    private fun requestDownloadUrl(bean: AddTaskBean): Observable<DownloadUrlTaskBean> {
        return voiceToSrtDownloadUrlReq.postRequest(bean)
    }

    /**
     * Returns the helper's publishSubject, so the caller receives whatever the helper emits for
     * this download.
     */
    private fun downloadSrtFile(
        fileItem: FileExtItem,
        downloadUrl: String,
        targetPath: String
    ): Observable<TranslateFileResponse> {
        // 先取下载请求的 publishSubject，再发起下载
        val obs: Observable<TranslateFileResponse> = voiceUploadTaskHelper.publishSubject
        // The subject is read before the download starts, so the Observable returned is the one
        // this download emits on.
        voiceUploadTaskHelper.startUpload(fileItem, downloadUrl, targetPath)
        return obs
    }

    // ==================================================================
    //  生命周期管理
    // ==================================================================

    /** 用于在长链路各步返回前检查"用户是否已取消"。 */
    private val isCancelled: Boolean
        get() = disposable?.isDisposed == true

    /**
     * Called after success and after error: it stops the audio upload, then disposes the chain,
     * after which isCancelled reads true.
     */
    private fun cancelTask() {
        // 停止上传
        uploadAudioToServerReq.cancelUpload()
        // dispose 整条 RxJava 链
        disposable?.dispose()
    }

    // ==================================================================
    //  回调：识别结果回主 & 上报
    // ==================================================================

    private fun onRecognizeSuccess(item: FileExtItem, srtFile: File) {
        // Completion is reported and logged even if the task was cancelled; only the database and
        // UI updates below are skipped.
        taskReporter.onTaskComplete()
        Logger.logWtf("AudioToSrtRepository", "onAudioToSrtModelComplete $item")

        // 任务已取消则不再收尾
        if (isCancelled) return

        // The success event is sent only when the chain is still live.
        notifyStatusChanged(item, EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE)

        // 保存识别结果与文件状态
        val result = item.queryNewest()
            .setState("1")
            .setRecognizeFilePath(srtFile.absolutePath)
        // On success the row records the SRT path and clears fileTaskTag; shareTaskTag is taken
        // from the item's tasktag.
        result.setAddSegment(true)
            .setFileTaskTag("")
            .setFileDealState(true)
            .setShareTaskTag(item.tasktag)
            .update()

        // 上报识别结果给埋点后台
        reportResult(item, HdTaskResult.Success)

        // 把结果通知给上层
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.SUCCESS,
                null,
                Throwable("音频转srt成功"),
                srtFile
            )
        )
    }

    /**
     * Unlike the success path, failure is recorded without a cancel check.
     */
    private fun onRecognizeFailed(item: FileExtItem, error: Throwable) {
        taskReporter.onTaskFail()
        Logger.logWtf("AudioToSrtRepository", "onAudioToSrtModelFail ${error.message}")

        // The failure point is tracked before the database row is changed.
        AppContext.getContext().trackTask(R.string.point_transcribe_failure)

        // State "-1" marks failure; fileTaskTag is cleared and the deal state is set, as on
        // success.
        val fileItemNewest = item.queryNewest().setState("-1")
        fileItemNewest.setFileTaskTag("")
            .setFileDealState(true)
            .update()

        // The Fail report uses the same duration window as the success report.
        reportResult(item, HdTaskResult.Fail)

        // The FAIL case carries the original error and no SRT file.
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.FAIL,
                null,
                error,
                null
            )
        )
    }

    // ==================================================================
    //  辅助：状态持久化与状态推送
    // ==================================================================

    private fun recordTaskCreated(item: FileExtItem, bean: AddTaskBean) {
        // Stores the server tasktag, state "0" and a local creation time on the freshest row.
        val tt = item.queryNewest()
            .setTasktag(bean.tasktag)
            .setState("0")
            .setCreateTime(System.currentTimeMillis())
        // The chain only carries setters; nothing is written until update() runs.
        tt.update()
    }

    private fun saveTaskTag(item: FileExtItem, bean: AddTaskBean) {
        // Writes the tasktag into fileTaskTag of the freshest row.
        val tt = item.queryNewest().setFileTaskTag(bean.tasktag)
        tt.update()
    }

    private fun notifyStatusChanged(item: FileExtItem, status: EnVoiceToSrtStatus) {
        // Every stage event is a CHANGE case carrying the stage status; the Throwable only carries
        // a message and is not thrown.
        transientDataProvider.putUseCase(
            RecognizeResultCase(
                item,
                EnResultStatus.CHANGE,
                status,
                Throwable("音频转srt状态更新"),
                null
            )
        )
    }

    private fun reportResult(item: FileExtItem, hdTaskResult: HdTaskResult) {
        // Reads staticStart from the item's dbFileInfoBean, not from a fresh query.
        val fileItem = item.dbFileInfoBean
        // Reports the span from staticStart to the current server time under the main-function
        // label.
        MainFunctionReporter.getInstance().onReport(
            "主功能_音频转文字",
            hdTaskResult,
            fileItem.staticStart,
            TokenManager.getInstance().serviceTimeMs.toLong()
        )
    }

    /**
     * 错误处理：标状态为 FAIL、上报识别失败，然后释放资源。
     */
    private fun onSubscribeError(item: FileExtItem, e: Throwable) {
        // The failure is recorded first, then cancelTask stops the upload and disposes the chain.
        onRecognizeFailed(item, e)
        cancelTask()
    }
}
