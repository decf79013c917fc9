/*
 * Runs one document conversion inside a coroutine the caller owns. doOperate records that
 * coroutine's Job so cancel() can stop it, reads .txt files locally and sends every other file
 * through convertOnServer. The server path asks for a task, uploads the file in 1 MiB blocks while
 * progress climbs to 50, then polls the task state once a second, at most 60 times, and jumps to
 * 100 when text arrives. Results leave through successState or errorState and through the
 * dispatcher's use case. The two dialogs are wired in init, so cancelling the progress dialog
 * first asks for confirmation.
 */
package com.pelmezo.recording2text.network.request.filetotxt

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnVoiceOutputTextFormat
import com.pelmezo.recording2text.data.usecase.FileToTextUseCase
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.network.beans.DefaultResultBean
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewEmitter
import com.pelmezo.recording2text.request.task.TaskApi
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import kotlin.coroutines.coroutineContext

/**
 * Turns an imported document into text for text to speech: a .txt file is read here, any other
 * document (Word, PDF) goes to the server as a file-to-text task (api/v4/uploadpar, the file in
 * blocks, api/v4/taskstate with its text). The text is handed on as a [FileToTextUseCase].
 */
class FileToTextModel(
    context: Context,
    private val service: TaskApi,
    private val transientDataProvider: UseCaseDispatcher,
    mProgressDialogB: FfmpegProgressDialog,
    mCancelDialog: OkCancelDialog
) : BaseViewModel() {

    private val progressDialog: FfmpegProgressDialog = mProgressDialogB
    private val cancelDialog: OkCancelDialog = mCancelDialog

    /** The failure of the last conversion. */
    val errorState = MutableLiveData<ApiException>()

    /** The text of the last conversion that succeeded. */
    val successState = MutableLiveData<String>()

    /** The document being converted. */
    var file: File? = null
        private set

    /**
     * Holds the caller's own Job, not a child of it, so cancel() stops the whole coroutine that
     * called doOperate.
     */
    private var doOperateJob: Job? = null

    private val taskReporter = HdTaskReporter("文档转文字")

    init {
        // The right button confirms and cancels the conversion; the left button only closes the
        // confirmation and leaves the work running.
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onRightButtonClick() {
                    cancel()
                }

                override fun onLeftButtonClick() {
                    cancelDialog.dismissSafely()
                }
            })
        // Cancelling the progress dialog stops nothing by itself; it only opens the confirmation
        // dialog.
        progressDialog.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                cancelDialog.showSafely()
            }
        })
    }

    fun initEventDispatcher(viewEmitter: ViewEmitter) {
        bindViewCallbackEmitter(viewEmitter)
    }

    fun setProgress(progress: Int) {
        progressDialog.setProgress(progress)
    }

    fun onError(throwable: Throwable) {
        Logger.logWtf(TAG, "onError ${throwable.message}")
        // postValue lets this run off the main thread, as it does from doOperate's catch block.
        errorState.postValue(throwable.toApiException())
    }

    /**
     * If no conversion has started, doOperateJob is null and only the report and the dialog
     * closing take effect.
     */
    fun cancel() {
        taskReporter.onTaskCancel()
        doOperateJob?.cancel()
        cancelDialog.dismissSafely()
        progressDialog.dismissSafely()
    }

    /**
     * Converts [srcFile]; runs on the caller's (IO) coroutine and reports through [successState]
     * or [errorState].
     */
    suspend fun doOperate(srcFile: File, format: EnVoiceOutputTextFormat) {
        file = srcFile
        // Stored before any work starts, so a cancel during upload or polling reaches this
        // coroutine; if the context has no Job, it stays null and cancel() only closes the
        // dialogs.
        doOperateJob = coroutineContext[Job]
        taskReporter.onTaskStart(srcFile)
        try {
            // The check ignores case, so NOTES.TXT is also read locally; any other extension, or
            // none at all, goes to the server.
            val content = if (srcFile.name.endsWith(".txt", ignoreCase = true)) {
                FileTextReader().readFile(srcFile)
            } else {
                withContext(Dispatchers.Main) { progressDialog.showSafely() }
                convertOnServer(srcFile, format)
            }
            taskReporter.onTaskComplete()
            transientDataProvider.putUseCase(FileToTextUseCase(content))
            successState.postValue(content)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            taskReporter.onTaskFail()
            onError(e)
        } finally {
            // NonCancellable lets the dialog close even after the coroutine was cancelled; a plain
            // withContext would throw at once and leave the dialog showing.
            withContext(Dispatchers.Main + kotlinx.coroutines.NonCancellable) {
                progressDialog.dismissSafely()
            }
        }
    }

    private suspend fun convertOnServer(srcFile: File, format: EnVoiceOutputTextFormat): String {
        val task = service.addTask(buildAddTaskBody(srcFile.name, format))
        // checkCode throws on null and on any code other than 10000, so the !! after it cannot
        // fail.
        checkCode(task)
        task!!
        val blockSize = BLOCK_SIZE
        // This is a ceiling division: a 2.5 MiB file gives (2621440 + 1048575) / 1048576 = 3
        // chunks. An empty file gives 0, which is raised to 1 so one block is still sent.
        val chunks = ((srcFile.length() + blockSize - 1) / blockSize).toInt().coerceAtLeast(1)
        for (chunk in 0 until chunks) {
            val ret = onUploadFileBlockHttp(buildUploadUrl(task, chunk, chunks), chunk, blockSize, srcFile)
            val result = Gson().fromJson(ret, DefaultResultBean::class.java)
            // 11000: the block is taken and more are expected; 10000: the last block is in.
            if (result == null || (result.code != 10000 && result.code != 11000)) checkCode(result)
            // The upload fills the first half of the bar: with 4 chunks it shows 1*50/4 = 12 after
            // chunk 0 and 50 after the last one.
            withContext(Dispatchers.Main) { progressDialog.updateProgress((chunk + 1) * 50 / chunks) }
        }
        // Polls are one second apart, so a conversion still running after about a minute fails
        // with 52500.
        repeat(MAX_POLLS) {
            val state = service.getTaskState(buildTaskStateBody(task.tasktag ?: ""))
            // 50000: the server is still converting.
            if (state?.code != 50000) {
                // Any code other than 50000 ends polling: 10000 returns the text, any other code
                // throws ServerApiException, and a null answer throws with 52500.
                checkCode(state)
                withContext(Dispatchers.Main) { progressDialog.updateProgress(100) }
                // A successful state that carries no text yields an empty string, not an error.
                return state!!.txtcontent ?: ""
            }
            delay(POLL_INTERVAL_MS)
        }
        throw ApiException("", 52500)
    }

    /**
     * A null answer becomes a local ApiException with code 52500; a failing answer keeps the
     * server's own message and code.
     */
    private fun checkCode(response: com.pelmezo.recording2text.network.beans.translate.BaseResponse?) {
        if (response == null) throw ApiException("", 52500)
        if (response.code != 10000) throw ServerApiException(response.message, response.code)
    }

    /**
     * Each task holds a single file, so fileindex is always 0, while chunk runs from 0 to chunks -
     * 1.
     */
    private fun buildUploadUrl(task: AddTaskBean, chunk: Int, chunks: Int): String =
        AppUrls.getUploadFileUrl() + "?tasktag=" + task.tasktag + "&timestamp=" + task.timestamp +
                "&tasktoken=" + task.tasktoken + "&fileindex=0&chunks=" + chunks + "&chunk=" + chunk

    private fun buildAddTaskBody(fileName: String, format: EnVoiceOutputTextFormat): RequestBody {
        val params = HashMap<String, Any>()
        params["tasktype"] = "file2txt"
        params["outputfileextension"] = format.toString()
        params["filename"] = fileName
        params["filecount"] = "1"
        params["isshare"] = "0"
        params["timestamp"] = TokenManager.getInstance().serviceTime
        params["machineid"] = AppPreferences.getInstance().uuid
        putAccount(params)
        // The signature covers every parameter put before it, so any new parameter must be added
        // above this line.
        params["datasign"] = Md5Util.md5(SignUtils.toMd5Json(params))
        return json(params)
    }

    private fun buildTaskStateBody(taskTag: String): RequestBody {
        val params = HashMap<String, Any>()
        params["tasktag"] = taskTag
        params["ifshowtxt"] = "1"
        params["deviceid"] = AppPreferences.getInstance().uuid
        putAccount(params)
        params["timestamp"] = TokenManager.getInstance().serviceTime
        params["datasign"] = Md5Util.md5(SignUtils.toMd5Json(params))
        return json(params)
    }

    /**
     * Guests send no account or usertoken, and neither does a logged-in user whose stored info is
     * null.
     */
    private fun putAccount(params: HashMap<String, Any>) {
        if (UserManager.getInstance().isLoggedIn) {
            UserManager.getInstance().userInfo?.let {
                params["account"] = it.username
                params["usertoken"] = it.usertoken
            }
        }
    }

    private fun json(params: Map<String, Any>): RequestBody =
        Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    companion object {
        const val TAG = "FileToTextModel"
        // Each block carries 1 MiB, and this value is also the divisor for the chunk count.
        private const val BLOCK_SIZE = 1048576
        private const val MAX_POLLS = 60
        private const val POLL_INTERVAL_MS = 1000L
    }
}
