/*
 * Converts a batch of audio files to MP3 one at a time with FFmpeg, shows overall progress in a
 * dialog, and publishes success, failure or cancellation through LiveData. startImport fills a
 * queue and calls importFile, which takes the next source, names its output and passes both to
 * doDefaultImport. FFmpeg's end callback records the output and calls importFile again. The chain
 * stops when the queue is empty, where completeOperation saves database rows, or at the first
 * failed file. isImporting is shared state: cancelImport clears it, so a late end callback deletes
 * its output instead of continuing the chain.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.ui.AudioOperateResult
import com.pelmezo.recording2text.data.ui.EnAudioOperateResult
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getAudioDurationSeconds
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.LinkedBlockingDeque

/**
 * Both dialogs come from the caller; init wires their buttons through setupDialogs before any
 * import starts.
 */
class ImportAudioModel(
    _context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {
    private val cancelDialog = mCancelDialog
    val progressDialog = mProgressDialogB
    private val appContext: Context by lazy { _context }
    val resultFileLiveData = MutableLiveData<File>()
    var operateResultLiveData = MutableLiveData<AudioOperateResult>()
        private set
    private var isImporting: Boolean = false
    /**
     * These hold string resource ids that are passed as task ids to every
     * trackFileEventWithDuration call, so callers should set them before startImport.
     */
    var sourceTaskId: Int = R.string.track_import_source_default
    var importTaskId: Int = R.string.track_source_default
    private var folderName: String? = null
    /**
     * This is the denominator of the overall progress; startImport replaces it with the size of
     * the list.
     */
    private var totalFileCount: Int = 1 // 总文件计数
    /**
     * Holds sources not yet started; importFile takes them from the front, in the order they were
     * given.
     */
    private val pendingFiles: LinkedBlockingDeque<File> = LinkedBlockingDeque()
    /**
     * Holds every output whose conversion ended while importing, whether it succeeded or failed;
     * clearCacheFiles deletes exactly these.
     */
    private var processedFiles = arrayListOf<File>()
    private val taskReporter = HdTaskReporter("导入文件")
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }
    private var importJob: Job? = null
    private var progressJob: Job? = null

    init {
        setupDialogs(appContext)
        taskReporter.hdAName = appContext.getString(R.string.statistic_import_file)
    }

    /**
     * Called on failure and cancellation only; on success the outputs are kept and written to the
     * database.
     */
    private fun clearCacheFiles() {
        Logger.logWtf(TAG, "clearCacheFiles ")
        processedFiles.forEach { deleteFileSafely(it) }
    }

    private fun doDefaultImport(folderName: String?, srcFile: File, destFile: File) {
        Logger.logWtf(
            TAG,
            "doDefaultImport folderName:$folderName srcFile:${srcFile.absolutePath} destFile:${destFile.absolutePath}"
        )

        // The source duration divides the reported progress, so each file contributes at most one
        // file's share of the percentage.
        val durationMs = srcFile.getDurationMillis()
        val command = FFmpegCommands.buildToMp3Command(
            srcFile.absolutePath,
            destFile.absolutePath
        )

        val taskManager = FfmpegTaskManager.getInstance()
        taskManager.execute(command, object : FFmpegCmd.OnCmdListener {
            override fun onFfmpegHandlerBegin() {
                Logger.logWtf(TAG, "onBegin")
            }

            override fun onProgress(progress: Int, duration: Int) {
                // Every progress report launches a new IO coroutine, and progressJob keeps only
                // the latest one, so cancelling it stops just the newest update.
                progressJob = viewModelScope.launch(Dispatchers.IO) {
                    // 已完成文件数加上当前文件的完成比例，折算为总体百分比
                    val singleProgress = secondsToMillisFloat(progress.toFloat()) / durationMs
                    // With 3 files, 1 already processed and singleProgress 0.5, value is (1 + 0.5)
                    // * 100 / 3 = 50.
                    val value = ((processedFiles.size + singleProgress) * PERCENT_MAX_VALUE / totalFileCount)
                    Logger.logWtf(TAG,
                        "onProgress $value size:${processedFiles.size}  curSecond:$progress durationMs:$durationMs")
                    // The cap keeps the dialog at 100 or below even if the ratio for the current
                    // file exceeds 1.
                    progressDialog.updateProgress(value.toInt().coerceAtMost(PERCENT_MAX_VALUE.toInt()))
                }
            }

            // FFmpeg reports from a thread of its own; the end is handled on the main thread,
            // where the results are set and the next file is started.
            override fun onFfmpegHandlerEnd(errorCode: Int, desc: String) {
                viewModelScope.launch { onImportEnd(errorCode, desc) }
            }

            private fun onImportEnd(errorCode: Int, desc: String) {
                Logger.logWtf(TAG, "onEnd resultCode:$errorCode resultMsg:$desc")
                // After a cancellation the output is deleted here and is not added to
                // processedFiles, so it is neither tracked nor saved.
                if (!isImporting) {
                    deleteFileSafely(destFile)
                    return
                }
                // The output is recorded before it is checked, so a failed file is also removed by
                // failOperation's cleanup.
                processedFiles.add(destFile)

                // A file counts as a success only if FFmpeg returned 0 and it wrote a non-empty
                // file.
                if (errorCode == 0 && isNonEmptyFile(destFile)) {
                    appContext.trackFileEventWithDuration(
                        importTaskId,
                        sourceTaskId,
                        HdIO.Input,
                        destFile,
                        destFile.getAudioDurationSeconds(),
                        HdTaskResult.Success
                    )
                    // Starts the next file from the queue, which continues the chain until the
                    // queue is empty.
                    importFile(folderName)
                } else {
                    appContext.trackFileEventWithDuration(
                        importTaskId,
                        sourceTaskId,
                        HdIO.Input,
                        destFile,
                        destFile.getAudioDurationSeconds(),
                        HdTaskResult.Fail
                    )
                    // failOperation posts FAIL and deletes outputs; the flag is then cleared and
                    // the task manager stopped.
                    failOperation("目标文件${destFile.absolutePath}不存在")
                    isImporting = false
                    FfmpegTaskManager.getInstance().cancel()
                    progressJob?.cancel()
                }
            }
        })
    }

    /**
     * Reports the failure, closes both dialogs, deletes every output recorded so far and posts
     * FAIL with the message.
     */
    private fun failOperation(errorMsg: String) {
        Logger.logWtf(TAG, "onOperateFail $errorMsg ")
        taskReporter.onTaskFail()
        cancelDialog.dismissSafely()
        progressDialog.dismissSafely()
        clearCacheFiles()
        operateResultLiveData.value = AudioOperateResult(EnAudioOperateResult.FAIL, errorMsg)
    }


    private fun importFile(folderName: String?) {
        Logger.logWtf(TAG, "importFile  ")
        // Runs on the main dispatcher; the isEmpty check comes first because remove throws on an
        // empty deque.
        importJob = viewModelScope.launch {
            if (pendingFiles.isEmpty()) {
                Logger.logWtf(TAG, "importFile  所有源文件均已导入，任务成功")
                completeOperation()
            } else {
                Logger.logWtf(TAG, "importFile  从任务队列取出文件并删除")
                val srcFile = pendingFiles.remove()
                val fileNameBuilder = fileNameBuilder
                // Each output gets a new name built from the source with the "ADD_FILE" tag and
                // the MP3 format extension.
                val destFile = fileNameBuilder.createNewFileName(srcFile,
                    "ADD_FILE", AudioFormat.MP3.format)
                doDefaultImport(folderName, srcFile, destFile)
            }
        }
    }

    /**
     * Cancelling the progress dialog only opens the confirmation; the right button cancels the
     * import, and the left button closes the confirmation so the conversion keeps running.
     */
    private fun setupDialogs(context: Context) {
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() {
                    cancelDialog.dismissSafely()
                }

                override fun onRightButtonClick() {
                    cancelImport()
                }
            })

        progressDialog.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                cancelDialog.showSafely()
            }
        })
    }

    /**
     * Each output finished so far is tracked as Cancelled before clearCacheFiles deletes it.
     */
    private fun cancelOperation() {
        Logger.logWtf(TAG, "onOperateCancel ")
        taskReporter.onTaskCancel()
        cancelDialog.dismissSafely()
        progressDialog.dismissSafely()
        processedFiles.forEach { destFile ->
            appContext.trackFileEventWithDuration(
                importTaskId,
                sourceTaskId,
                HdIO.Input,
                destFile,
                destFile.getAudioDurationSeconds(),
                HdTaskResult.Cancelled
            )
        }
        clearCacheFiles()
        operateResultLiveData.value = AudioOperateResult(EnAudioOperateResult.CANCEL, "用户取消")
    }
    /**
     * Inserts or replaces one highlighted row per output, with the batch folder name, type
     * "ADD_FILE" and state "20".
     */
    private fun saveListToDb(folderName: String?) {
        Logger.logWtf(TAG, "saveListToDb folderName:$folderName ")
        processedFiles.forEach {
            FileExtItem()
                .setFilePath(it.absolutePath)
                .setFolderName(folderName)
                .setFileType("ADD_FILE")
                .setTasktag("")
                .setState("20")
                .setCreateTime(System.currentTimeMillis())
                .setFileHighLightState(true)
                .insertOrReplace()
        }
    }
    /**
     * Reached from importFile once the queue is empty; the outputs are saved before SUCCESS is
     * posted.
     */
    private fun completeOperation() {
        Logger.logWtf(TAG, "onOperateSuccess ")
        taskReporter.onTaskComplete()
        cancelDialog.dismissSafely()
        progressDialog.dismissSafely()
        saveListToDb(folderName)

        operateResultLiveData.value =
            AudioOperateResult(EnAudioOperateResult.SUCCESS, "Success")

        // Only the first output is published; an empty import list publishes no file.
        processedFiles.firstOrNull()?.let { resultFileLiveData.value = it }
    }

    /**
     * isImporting is cleared before FFmpeg is stopped, so an end callback that still arrives
     * discards its output.
     */
    fun cancelImport() {
        Logger.logWtf(TAG, "cancel  ")
        isImporting = false
        FfmpegTaskManager.getInstance().cancel()
        progressDialog.dismissSafely()
        cancelOperation()
        progressJob?.cancel()
    }

    /**
     * Both lists are reset, so results from an earlier batch are neither deleted nor saved by this
     * one.
     */
    fun startImport(folderName: String?, list: ArrayList<File>) {
        isImporting = true
        this.folderName = folderName
        pendingFiles.clear()
        processedFiles.clear()
        pendingFiles.addAll(list)
        totalFileCount = list.size
        progressDialog.updateProgress(0)
        progressDialog.showSafely()
        // The reporter receives the source paths, read before importFile begins taking files from
        // the queue.
        taskReporter.onTaskStart(pendingFiles.map { it.absolutePath })

        importFile(folderName)
    }

    /**
     * Runs a one-file batch, so totalFileCount is 1 and progress comes from that file alone.
     */
    fun startImportSingle(folderName: String?, file: File) {
        val srcFileList = arrayListOf(file)
        this.startImport(folderName, srcFileList)
    }

    /**
     * Stops any running FFmpeg task when the observed lifecycle is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        FfmpegTaskManager.getInstance().cancel()
    }

    companion object {
        private const val TAG = "ImportAudioModel"
        /**
         * A float, so the progress arithmetic keeps its fractions until the final toInt.
         */
        private const val PERCENT_MAX_VALUE = 100f
    }

}
