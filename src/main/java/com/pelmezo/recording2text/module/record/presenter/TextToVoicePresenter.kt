/*
 * Runs a server-side text-to-speech job and shows its progress in a dialog. requestAddTask first
 * asks the server for a task. The text is then rewritten into SSML from its markers and uploaded
 * under that task. A main-thread handler polls the task status until a download URL can be
 * fetched. Depending on the input type, the URL goes straight to the TaskListener, or the audio is
 * downloaded to a file with this presenter acting as the download listener. The shared cancelled
 * flag makes every later step return early, and release drops pending requests and handler
 * messages.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.broadcast.sendDomainUnused
import com.pelmezo.recording2text.common.download.DownloadRequest
import com.pelmezo.recording2text.download.DownloadListener
import com.pelmezo.recording2text.download.UrlDownloadRequest
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.net.RetrofitProvider
import com.pelmezo.recording2text.repository.TranslateApi
import com.pelmezo.recording2text.translation.repository.TranslateRepository
import com.pelmezo.recording2text.tts.remote.AddUploadTaskRequest
import com.pelmezo.recording2text.tts.remote.DownloadUrlRequest
import com.pelmezo.recording2text.tts.remote.UploadTextRequest
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.network.beans.translate.DownloadUrlTaskBean
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse
import com.pelmezo.recording2text.common.DeviceInfo
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.DialogUtil
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.progressbar.ProgressDialogC
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

/**
 * context supplies strings and dialogs; a null listener means results are dropped; type only
 * selects the reporter label.
 */
class TextToVoicePresenter(
    private val context: Context,
    private val listener: TaskListener?,
    type: Int
) : ProgressDialogC.CancelListener, DownloadListener {

    private val logTag = "TextToVoiceModel"

    /**
     * Task returned by the add-task request; the polling handler and startQuery both read it, and
     * a null value at poll time fails the job.
     */
    private var taskBean: AddTaskBean? = null
    /**
     * Markers of the current job; lateinit and assigned in requestAddTask only after the
     * empty-text check, so toSsml is reached only after a non-empty request.
     */
    private lateinit var fileExtraList: HashSet<FileExtra>

    /**
     * 0 hands the download URL to the listener; any other value downloads the audio to
     * downloadPath.
     */
    private var inputType = 0
    /**
     * Set by onCancel and after a URL is delivered; each asynchronous step checks it first and
     * returns, so late responses of a finished job do nothing.
     */
    private var cancelled = false
    /**
     * True from requestAddTask until success, failure or cancel; read through isProcessing by the
     * cancel dialog's left button.
     */
    private var isRunning = false
    private var currentText = ""

    /**
     * Download target; a caller may preset it, otherwise onDownloadUrlReady builds it once and
     * later jobs reuse the same value.
     */
    var downloadPath: String? = null
    /**
     * Set by handler message 2 one hour after an upload; the next status poll then fails the job
     * instead of querying.
     */
    private var timedOut = false

    /**
     * Holds the upload-text subscription from submitTask, while uploadDisposable holds the
     * add-task one; disposeRequests disposes both.
     */
    private var addTaskDisposable: Disposable? = null

    private val addTaskRepository = AddUploadTaskRequest()
    private val uploadRepository = UploadTextRequest()
    private val downloadRepository = DownloadUrlRequest()

    private val taskRepository: TranslateRepository
    private val handler: Handler
    private val cancelDialog: OkCancelDialog
    private val progressDialog: FfmpegProgressDialog

    private var queryDisposable: Disposable? = null
    private var uploadDisposable: Disposable? = null
    private var downloadUrlDisposable: Disposable? = null

    /**
     * type 2, type 1 and any other value each select a different reporter label.
     */
    var reporter: HdTaskReporter

    init {
        reporter = when (type) {
            2 -> HdTaskReporter("图片转文字")
            1 -> HdTaskReporter("图片转语音")
            else -> HdTaskReporter("文字转语音")
        }

        val translationService = RetrofitProvider
            .getInstance()
            .retrofit.create(TranslateApi::class.java)

        val schedulerTransformer = SchedulerTransformer()
        val responseTransformer = ResponseTransformer()
        val deviceInfo = DeviceInfo()

        taskRepository = TranslateRepository(
            translationService,
            schedulerTransformer,
            responseTransformer,
            deviceInfo
        )

        // 1: query the task status, 2: the query has timed out
        handler = object : Handler(Looper.getMainLooper()) {
            // Runs on the main looper, so polling and the timeout flag change on the main thread;
            // the flag only takes effect when a message 1 arrives afterwards.
            override fun dispatchMessage(msg: Message) {
                when (msg.what) {
                    1 -> {
                        // A poll with no task yet fails the job.
                        if (taskBean == null) {
                            onTaskFailed(context.getString(R.string.tts_could_not_start))
                        } else if (timedOut) {
                            onTaskFailed(context.getString(R.string.tts_timed_out))
                        } else {
                            queryTask(taskBean!!)
                        }
                    }
                    2 -> {
                        timedOut = true
                    }
                }
            }
        }

        cancelDialog = OkCancelDialog(context)
        progressDialog = FfmpegProgressDialog(context)

        progressDialog.setTitleResId(R.string.tts_converting)
        progressDialog.setDesc(context.getString(R.string.tts_keep_screen_open))
        // Pressing cancel on the progress dialog only asks for confirmation; the job keeps running
        // until the right button is pressed.
        progressDialog.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                cancelDialog?.show()
            }
        })

        cancelDialog
            .setContent(context.getString(R.string.tts_stop_converting))
            .setLeftBtnText(context.getString(R.string.not_yet))
            .setRightBtnText(context.getString(R.string.ok))
            .setCallback(object : OkCancelDialog.Callback {
                // Confirming disposes all requests and reports a cancel through onCancel.
                override fun onRightButtonClick() {
                    this@TextToVoicePresenter.onCancel()
                }

                // Declining re-shows progress only while a job is still running, because it may
                // have ended while the question was shown.
                override fun onLeftButtonClick() {
                    if (progressDialog != null && isProcessing) {
                        progressDialog.showSafely()
                    }
                }
            })
    }

    val isProcessing: Boolean
        get() = isRunning

    /**
     * Collects non-overlapping start positions by moving the offset past each match; for example
     * "a.b.c" with "." gives [1, 3].
     */
    private fun indexesOf(string: String, substring: String): ArrayList<Int> {
        val list = ArrayList<Int>()
        var offset = 0
        while (string.indexOf(substring, offset) != -1) {
            val start = string.indexOf(substring, offset)
            list.add(start)
            offset = start + substring.length
        }
        return list
    }

    /**
     * Moves the bar one step per call so it creeps while waiting; for example 42 becomes 43, and
     * at 99 it stays at 99.
     */
    private fun advanceProgress(maxProgress: Int) {
        progressDialog?.let { dialog ->
            var p = dialog.getProgress()
            p = if (p < maxProgress) p + 1 else maxProgress
            Logger.logWtf(logTag, "setProgress ")
            updateProgress(p)
        }
    }

    /**
     * Resetting to 0 lets the next job start from an empty bar.
     */
    private fun dismissDialogs() {
        if (progressDialog != null) {
            progressDialog.setProgress(0)
            DialogUtil.dismissSafely(progressDialog)
        }
        cancelDialog?.let { DialogUtil.dismissSafely(it) }
    }

    // Drops the dots that directly follow a digit (decimal points) and sorts the rest
    private fun removeNumberIndexes(content: String, indexList: ArrayList<Int>): List<Int> {
        val filtered = ArrayList<Int>()
        for (i in indexList.indices) {
            var end = indexList[i]
            if (end < 0) {
                end = 0
            }
            var start = end - 1
            if (start < 0) {
                start = 0
            }
            val digitsSubstring = content.substring(start, end)
            if (!this.isAllDigits(digitsSubstring)) {
                filtered.add(indexList[i])
            }
        }
        filtered.sortWith { o1, o2 ->
            o1.compareTo(o2)
        }
        return filtered
    }

    /**
     * "hao3" matches; "hao" (no tone digit), "hao6" and "Hao3" do not. Strings shorter than two
     * characters are rejected before the regex runs.
     */
    private fun isPinyin(content: String): Boolean {
        if (content.length < 2) return false
        val pattern = Pattern.compile("^([a-z]{1,6}[1-5])$")
        return pattern.matcher(content).matches()
    }

    /**
     * Marks success for both reporters, clears the running state and hands the file path to the
     * listener.
     */
    private fun onTaskSuccess(path: String) {
        reporter.onTaskComplete()
        MainFunctionReporter.getInstance()
            .onStop("主功能_文字转语音", HdTaskResult.Success)

        isRunning = false
        dismissDialogs()
        listener?.onSuccess(path)
    }

    /**
     * Handler messages stay queued; a pending poll still fires, but queryTask returns once
     * cancelled is set.
     */
    private fun disposeRequests() {
        uploadDisposable?.dispose()
        addTaskDisposable?.dispose()
        downloadUrlDisposable?.dispose()
        queryDisposable?.dispose()
    }

    /**
     * The task is stored before uploading because the later poll and URL fetch read taskBean.
     */
    private fun onAddTaskUploaded(bean: AddTaskBean) {
        Logger.logWtf(logTag, "onTextToVoiceAddUploadTaskComplete ")
        taskBean = bean
        submitTask(currentText, bean)
        advanceProgress(99)
    }

    /**
     * Non-server errors on one particular API host send the domain-unused broadcast and close the
     * dialogs without calling the listener or the reporters. All other errors go through
     * onTaskFailed.
     */
    private fun onAddTaskError(e: Throwable) {
        when (e) {
            is ServerApiException -> onTaskFailed(e.serverMessage)
            else -> {
                if (AppUrls.getApiBaseUrl().contains("https://app2.vendor.example/")) {
                    sendDomainUnused()
                    isRunning = false
                    dismissDialogs()
                } else {
                    onTaskFailed(context.getString(R.string.tts_failed))
                }
            }
        }
    }

    /**
     * Code 50000 gets a dedicated message; unlike in onQueryError, it is not retried here.
     */
    private fun onDownloadUrlError(e: Throwable) {
        when (e) {
            is ServerApiException ->
                if (e.serverCode == 50000) {
                    onTaskFailed(context.getString(R.string.text_to_voice_50000))
                } else {
                    onTaskFailed(e.serverMessage)
                }
            else -> onTaskFailed(context.getString(R.string.tts_network_error))
        }
    }

    /**
     * For inputType 0, the URL is delivered and cancelled is set so no later callback of this job
     * acts. Otherwise the audio is downloaded with this presenter as the listener, to a path made
     * of the music directory, a prefix and a compact timestamp, with no extension added here.
     */
    private fun onDownloadUrlReady(bean: DownloadUrlTaskBean) {
        if (cancelled) return

        if (inputType == 0) {
            deliverUrl(bean.downurl)
            isRunning = false
            cancelled = true
            dismissDialogs()
        } else {
            advanceProgress(99)
            if (TextUtils.isEmpty(downloadPath)) {
                downloadPath = StoragePaths.getMusicDir() +
                        File.separator + context.getString(R.string.tts_file_name_prefix) +
                        TimeFormatter.formatCompactMonthDayTime(System.currentTimeMillis())
            }
            UrlDownloadRequest(bean.downurl, downloadPath!!).request(this)
        }
    }

    /**
     * Reports success but leaves isRunning and the dialogs to the caller.
     */
    private fun deliverUrl(url: String) {
        reporter.onTaskComplete()
        MainFunctionReporter.getInstance()
            .onStop("主功能_文字转语音", HdTaskResult.Success)

        listener?.onUrlReady(url)
    }

    /**
     * Marks cancel for both reporters, clears the running state and tells the listener.
     */
    private fun onTaskCancelled() {
        reporter.onTaskCancel()
        MainFunctionReporter.getInstance()
            .onStop("主功能_文字转语音", HdTaskResult.Cancelled)

        isRunning = false
        dismissDialogs()
        listener?.onCancel()
    }

    /**
     * Each successful upload restarts the one-hour timeout by removing any old message 2 and
     * posting a new one. The first status poll follows after one second.
     */
    private fun scheduleQuery() {
        if (cancelled) return

        advanceProgress(99)
        timedOut = false
        handler.removeMessages(2)
        handler.sendEmptyMessageDelayed(2, 3600000L)
        handler.sendEmptyMessageDelayed(1, 1000L)
    }

    /**
     * The reply content is not inspected; any successful status reply moves straight on to
     * fetching the download URL.
     */
    private fun onQueryResponse(response: TaskResponse) {
        if (cancelled) return

        advanceProgress(99)
        startQuery()
    }

    /**
     * Shared failure path; error may be null when it comes from an exception or server message.
     */
    private fun onTaskFailed(error: String?) {
        reporter.onTaskFail()
        MainFunctionReporter.getInstance()
            .onStop("主功能_文字转语音", HdTaskResult.Fail)

        isRunning = false
        dismissDialogs()
        listener?.onError(error)
    }

    /**
     * Code 50000 is treated as not ready: message 1 is posted again after 3 seconds and re-checks
     * the timeout. Other server errors pass e.message rather than serverMessage.
     */
    private fun onQueryError(e: Throwable) {
        when (e) {
            is ServerApiException -> {
                if (e.serverCode == 50000) {
                    handler.sendEmptyMessageDelayed(
                        1,
                        TimeUnit.SECONDS.toMillis(3)
                    )
                } else {
                    onTaskFailed(e.message)
                }
            }
            else -> {
                onTaskFailed(context.getString(R.string.network_error))
            }
        }
    }

    private fun onUploadError(e: Throwable) {
        when (e) {
            is ServerApiException -> onTaskFailed(e.serverMessage)
            else -> onTaskFailed(context.getString(R.string.network_error))
        }
    }

    /**
     * Passes taskBean as it stands, which may be null.
     */
    private fun startQuery() {
        if (cancelled) return
        advanceProgress(99)

        downloadUrlDisposable = downloadRepository
            .fetchDownloadUrl(taskBean)
            .subscribe(
                { bean -> onDownloadUrlReady(bean) },
                { e -> onDownloadUrlError(e) }
            )
    }

    /**
     * Converts the text to SSML before uploading it under the task returned by the add-task
     * request.
     */
    private fun submitTask(text: String, bean: AddTaskBean) {
        if (cancelled) return

        val ssml = toSsml(text)
        addTaskDisposable = uploadRepository
            .uploadText(ssml, bean)
            .subscribe(
                { response -> scheduleQuery() },
                { e -> onUploadError(e) }
            )
    }

    /**
     * The cap at 99 means only a download progress callback can show 100.
     */
    private fun updateProgress(progress: Int) {
        var target = progress
        if (target > 99) target = 99

        if (progressDialog != null) {
            progressDialog.setProgress(target)
            progressDialog.updateProgress(target)
        }
    }

    // Turns the extra markers in the text into SSML tags
    private fun toSsml(text: String): String {
        var result = text

        for (extra in fileExtraList) {
            val cleaned = extra.content.replace("[=", "").replace("]", "")

            // Only content whose bracket-free form is 1–6 lowercase letters plus a tone digit 1–5,
            // such as "[=hao3]", becomes a phoneme tag. The say-as markers below have no digit and
            // never match here.
            if (isPinyin(cleaned)) {
                result = result.replace(
                    extra.original + extra.content,
                    "<phoneme alphabet=\"py\" ph=\"" +
                            extra.content.replace("[=", "").replace("]", "") +
                            "\">" + extra.original + "</phoneme>"
                )
            }

            // A pause marker such as "[1.5s]" (ending in "s]", with a digit 0–5) becomes a break
            // tag, with its square brackets removed to form the time value.
            if (extra.content.endsWith("s]") && extra.content.matches(Regex(".*[0-5].*"))) {
                result = result.replace(
                    extra.content,
                    "<break time=\"" +
                            extra.content.replace("[", "").replace("]", "") +
                            "\"/>"
                )
            }

            // Sound markers replace only the marker itself and leave the text before it untouched.
            if (extra.isVoiceExtra) {
                result = result.replace(
                    extra.content,
                    "<soundEvent src=\"" + extra.link + "\"/>"
                )
            }

            // Say-as markers wrap the text before them and drop the marker; for example
            // "42[=number]" becomes <say-as interpret-as="digits">42</say-as>.
            when (extra.content) {
                "[=value]" -> result = result.replace(
                    extra.original + extra.content,
                    "<say-as interpret-as=\"currency\">" + extra.original + "</say-as>"
                )

                "[=number]" -> result = result.replace(
                    extra.original + extra.content,
                    "<say-as interpret-as=\"digits\">" + extra.original + "</say-as>"
                )

                "[=tel]" -> result = result.replace(
                    extra.original + extra.content,
                    "<say-as interpret-as=\"telephone\">" + extra.original + "</say-as>"
                )
            }
        }

        // Logs the finished SSML under the MGC tag.
        Log.d("MGC", result)
        return result
    }

    /**
     * A starting download nudges the bar one step.
     */
    override fun onStart(download: DownloadRequest) {
        advanceProgress(99)
    }

    /**
     * A download failure ends the job through the shared failure path.
     */
    override fun onFailure(download: DownloadRequest) {
        onTaskFailed(context.getString(R.string.tts_download_failed))
    }

    /**
     * cancelled is set before disposing, so any callback already in flight returns early.
     */
    override fun onCancel() {
        cancelled = true
        disposeRequests()
        onTaskCancelled()
    }

    /**
     * Progress only moves forward. A percent lower than the current bar is replaced by a one-step
     * nudge.
     */
    override fun onProgress(download: DownloadRequest, percent: Int) {
        if (cancelled) return
        progressDialog?.let { dialog ->
            if (dialog.getProgress() <= percent) {
                dialog.setProgress(percent)
            } else {
                advanceProgress(99)
            }
        }
    }

    /**
     * The file path comes from the finished download request.
     */
    override fun onSuccess(download: DownloadRequest) {
        if (cancelled) return
        onTaskSuccess(download.targetPath)
    }

    // Returns the sentence of edText that contains the position endIndex
    fun trimToSentence(endIndex: Int, edText: String): String {
        if (TextUtils.isEmpty(edText) || endIndex < 0) return ""
        if (endIndex > edText.length) return ""

        val backContent = edText.substring(0, endIndex)
        var cutStart = backContent.lastIndexOf("。")
        val backDotIndexes = indexesOf(backContent, ".")
        val filteredIndexes = removeNumberIndexes(backContent, backDotIndexes)
        // Falling back to 0 rather than -1 keeps cutStart non-negative when no delimiter exists.
        val dotPos = if (filteredIndexes.isEmpty()) 0 else filteredIndexes[filteredIndexes.size - 1]

        cutStart = max(cutStart, backContent.lastIndexOf("；"))
        cutStart = max(cutStart, dotPos)
        cutStart = max(cutStart, backContent.lastIndexOf(";"))
        cutStart = max(cutStart, backContent.lastIndexOf("\n"))

        // When endIndex equals the text length, there is no forward part and only the back part is
        // returned.
        var result: String = if (endIndex != edText.length) {
            val forwardContent = edText.substring(endIndex, edText.length)

            var cutEnd = forwardContent.indexOf("。")
            if (cutEnd == -1) {
                cutEnd = forwardContent.length
            } else {
                cutEnd++
            }

            val forwardDotIndexes = indexesOf(forwardContent, ".")
            val filteredForwardIndexes = removeNumberIndexes(forwardContent, forwardDotIndexes)

            cutEnd = min(
                cutEnd,
                if (filteredForwardIndexes.isEmpty()) {
                    forwardContent.length
                } else {
                    if (filteredForwardIndexes.size - 1 >= 0) {
                        filteredForwardIndexes[0]
                    } else {
                        0
                    }
                }
            )

            cutEnd = min(
                cutEnd,
                if (forwardContent.indexOf("；") == -1) {
                    forwardContent.length
                } else {
                    forwardContent.indexOf("；") + 1
                }
            )

            cutEnd = min(
                cutEnd,
                if (forwardContent.indexOf(";") == -1) {
                    forwardContent.length
                } else {
                    forwardContent.indexOf(";") + 1
                }
            )

            cutEnd = min(
                cutEnd,
                if (forwardContent.indexOf("\n") == -1) {
                    forwardContent.length
                } else {
                    forwardContent.indexOf("\n") + 1
                }
            )

            backContent.substring(cutStart) + forwardContent.substring(0, cutEnd)
        } else {
            backContent.substring(cutStart, endIndex)
        }

        // A cut made only of line breaks is retried one character earlier; at endIndex 0, the
        // recursion reaches the negative guard and returns "".
        if (result == "\n" || result == "\n\n") {
            result = trimToSentence(endIndex - 1, edText)
        }

        return result
    }

    /**
     * Texts under 100 characters are returned whole; otherwise the first 500 are split into
     * pieces. Plain pieces are cut to fill 100 characters. Marker pieces are appended whole but
     * count only their original length, so the result can exceed 100 characters. For example, at
     * size 95 a 20-character plain piece adds 5 and the loop stops.
     */
    fun getPreviewText(text: String, extraList: HashSet<FileExtra>): String {
        if (text.length < 100) return text

        val previewSource = if (text.length >= 500) {
            text.substring(0, 500)
        } else {
            text
        }

        val splitList = FileExtraSplitter.splitText(
            previewSource,
            extraList.toList()
        )

        val builder = StringBuilder()
        var size = 0

        for (extra in splitList) {
            Log.d(
                logTag,
                "getPre100Text() called with: splitExtra = $extra, size = $size"
            )

            if (extra.isExtra) {
                builder.append(extra.extra)
                size += extra.original.length
            } else {
                val remaining = 100 - size
                val original = if (extra.original.length > remaining) {
                    extra.original.substring(0, remaining)
                } else {
                    extra.original
                }

                builder.append(original)
                size += original.length
            }

            if (size >= 100) break
        }

        val result = builder.toString()
        Log.e("MGC", "getPre100Text() called with: result = $result, size = $size")

        return result
    }

    /**
     * Scans backwards from the last character and stops at the first non-digit; an empty string
     * returns true.
     */
    fun isAllDigits(str: String): Boolean {
        var i = str.length
        do {
            if (--i < 0) return true
        } while (Character.isDigit(str[i]))

        return false
    }

    /**
     * Ends everything without calling the listener or the reporters, and removes all queued poll
     * and timeout messages.
     */
    fun release() {
        DialogUtil.dismissSafely(progressDialog)
        DialogUtil.dismissSafely(cancelDialog)
        disposeRequests()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * A null tasktag is queried as an empty string.
     */
    fun queryTask(bean: AddTaskBean) {
        if (cancelled) return

        advanceProgress(99)
        queryDisposable = taskRepository.queryTaskResult(bean.tasktag.orEmpty())
            .subscribe(
                { response -> onQueryResponse(response) },
                { e -> onQueryError(e) }
            )
    }

    /**
     * isRunning is set before the empty-text check, and onTaskFailed clears it again. The progress
     * dialog is shown only after the add-task request has been subscribed.
     */
    fun requestAddTask(text: String, list: HashSet<FileExtra>, type: Int) {
        inputType = type
        isRunning = true
        Logger.logWtf(logTag, "requestAddTask ")

        if (TextUtils.isEmpty(text)) {
            onTaskFailed(context.getString(R.string.please_input_text))
            return
        }

        cancelled = false
        currentText = text
        this.fileExtraList = list

        uploadDisposable = addTaskRepository
            .submitUploadTask()
            .subscribe(
                { bean -> onAddTaskUploaded(bean) },
                { e -> onAddTaskError(e) }
            )

        progressDialog.showSafely()
        updateProgress(0)

        MainFunctionReporter.getInstance().onStart("主功能_文字转语音")
    }

    /**
     * onUrlReady serves inputType 0; onSuccess carries the downloaded file path for other input
     * types.
     */
    interface TaskListener {
        fun onSuccess(downloadPath: String)
        fun onError(errorMessage: String?)
        fun onUrlReady(url: String)
        fun onCancel()
    }
}
