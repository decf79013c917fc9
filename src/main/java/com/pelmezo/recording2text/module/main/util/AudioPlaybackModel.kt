/*
 * Reverses one audio file into a new MP3 while driving a progress dialog and a cancel-confirmation
 * dialog, then records how the task ended. startReverse sets up the dialogs, clears the cancel
 * flag, builds the destination file, reports the start and passes a listener to
 * ExportUtils.reverseAudio. The listener updates progress and returns the cancel flag's negation
 * from onExporting. When the export ends, it either saves the MP3 to the database and opens it for
 * review, or calls reportExportResult to report cancel or failure and clean up. The cancelled
 * field is shared between the dialog callbacks and the export listener.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import android.util.Log
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertToDb
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getAudioDurationSeconds
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isDialogShowing
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.listener.ExportListener
import com.alvaza.utils.ExportUtils
import java.io.File

/**
 * 倒放
 */
class AudioPlaybackModel(_context: Context, mCancelDialog: OkCancelDialog, mProgressDialogB: FfmpegProgressDialog){

    /**
     * The lazy only holds the context given to the constructor, and appContext returns that same
     * object.
     */
    private  val contextLazy = lazy { _context }
    private val appContext get() = contextLazy.value
    private val cancelDialog = mCancelDialog
    private val progressDialog  = mProgressDialogB
    /**
     * startReverse overwrites this with its resourceId, and reportExportResult uses it as the task
     * label resource for tracking.
     */
    private var taskNameResId: Int = R.string.puzzle_audio
    var reportResId: Int = R.string.task_audio_process
        private set
    var taskName: String =  "音频倒放"
        private set
    var fileTag: String =  "AUDIO_PLAYBACK"
        private set

    private val fileNameBuilderLazy = lazy { FileNameBuilder() }
    private val fileNameBuilder by fileNameBuilderLazy
    /**
     * startReverse replaces srcFile and destFile before any export runs; they are publicly
     * readable but only settable here.
     */
    var srcFile= File("")
        private set
    var destFile= File("")
        private set
    /**
     * Set only in startReverse; reading it before the first start throws, as with any lateinit
     * property.
     */
    private lateinit var destFilePath: String
    private var outputFile: File? = null
    private var taskReporter: HdTaskReporter = HdTaskReporter(taskName)

    private var exportListener: ExportListener? = null
    /**
     * Set to true only by the confirm dialog's right button and reset at each start; it stops
     * progress returning true, blocks the success branch and suppresses the failure toast.
     */
    private var cancelled = false

    /**
     * cancelledByUser selects Cancelled or Fail for the task reporter, the main-function reporter
     * and the tracking event, all measured on the source file and its duration.
     */
    private fun reportExportResult(
        taskName: String,
        reportResId: Int,
        file: File,
        cancelledByUser: Boolean
    ) {
        Log.e("AudioPlayBackModel","extractAudioFail")
        if (cancelledByUser) {
            taskReporter.onTaskCancel()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Cancelled)
            appContext.trackFileEventWithDuration(reportResId,
                taskNameResId,
                HdIO.Input,
                file,
                file.getAudioDurationSeconds(),
                HdTaskResult.Cancelled
            )
        } else {
            taskReporter.onTaskFail()
            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Fail)
            appContext.trackFileEventWithDuration(reportResId,
                taskNameResId,
                HdIO.Input,
                file,
                file.getAudioDurationSeconds(),
                HdTaskResult.Fail
            )
        }
        // Removes the partial or empty output of the current run, then closes the progress dialog.
        deleteFileSafely(outputFile)
        dismissSafely(progressDialog)

        // This checks the field, not the parameter: a confirmed cancel that ends with a success
        // code is reported as Fail through the else branch, but shows no toast.
        if (!cancelled) {
            HdToastManager.showTextRes(R.string.task_audio_process_fail)
        }
    }

    /**
     * Runs on every start. A cancel on the progress dialog only opens the confirm dialog; the
     * export keeps running until the user confirms.
     */
    private fun setupDialogs() {
        progressDialog.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                showSafely(cancelDialog)
            }
        })
        cancelDialog.setContent(appContext.getString(R.string.dialog_confirm))
        cancelDialog.setLeftBtnText(appContext.getString(R.string.dialog_double_confirm_cancel))
        cancelDialog.setCallback(object : OkCancelDialog.Callback {
            override fun onRightButtonClick() {
                // Confirming sets the flag, so the next onExporting call returns false and
                // onExportEnd takes a non-success path.
                cancelled = true
                dismissSafely(progressDialog)
            }

            // Declining only closes the confirm dialog, and the export and progress dialog
            // continue.
            override fun onLeftButtonClick() {
                dismissSafely(cancelDialog)
            }
        })
    }

    fun startReverse(srcFilePath: String,resourceId: Int) {
        setupDialogs()
        // Cleared before the dialog is shown so a cancel from an earlier run does not affect this
        // one.
        cancelled = false
        progressDialog.updateProgress(0)
        showSafely(progressDialog)

        progressDialog.updateProgress(0)
        taskNameResId = resourceId
        srcFile = File(srcFilePath)
        // The output is always MP3, named from the source file and fileTag, whatever the input
        // format.
        destFile = fileNameBuilder.createNewFileName(srcFile, fileTag, AudioFormat.MP3.format)
        destFilePath = destFile.absolutePath
        outputFile = destFile

        // Each start is paired with an onStop call in every branch of onExportEnd.
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart(taskName)

        Logger.logWtf("AudioPlayBackModel", "倒放  mSrcFilePath:"+srcFilePath+" mDestFilePath:"+destFilePath);

        exportListener = object : ExportListener {
            override fun onExportEnd(retCode: Int, taskId: Int, path: String?) {
                // A success code alone is not enough: the destination must be non-empty and the
                // run not cancelled, otherwise it is reported as a failure.
                if (retCode >= BaseVirtual.RESULT_SUCCESS) {
                    if (isNonEmptyFile(destFile) && !cancelled) {
                        taskReporter.onTaskComplete()
                        MainFunctionReporter.getInstance()
                            .onStop(taskName, HdTaskResult.Success)
                        appContext.trackFileEventWithDuration(reportResId,
                            resourceId,
                            HdIO.Input,
                            srcFile,
                            srcFile.getAudioDurationSeconds(),
                            HdTaskResult.Success
                        )
                        val duration = destFile.getDurationMillis()
                        val itemBean = FileExtItem()
                        // Stores the new file with fileTag and its length in milliseconds so the
                        // file library can list it.
                        itemBean.insertToDb(null, destFilePath, fileTag, 20, duration)

                        dismissSafely(progressDialog)
                        HdToastManager.showMessage(appContext.getString(R.string.toast_saved_to_file_lib))
                        // After saving, a new-item broadcast is sent and the result opens in the
                        // audio review screen.
                        sendCreateNewItem()
                        appContext.launchAudioReview(destFilePath,false, EnPage.FILE_FRAGMENT_PAGE)
                    } else {
                        reportExportResult(taskName, reportResId, srcFile, false)
                    }
                } else if (retCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                    // Only this library code reaches the Cancelled branch of reportExportResult.
                    reportExportResult(taskName, reportResId, srcFile, true)
                } else {
                    reportExportResult(taskName, reportResId, srcFile, false)
                }
            }

            override fun onExporting(curPos: Int, total: Int): Boolean {
                if (progressDialog.isDialogShowing() && total != 0) {
                    // Integer percentage, for example curPos 30 of total 120 gives 25; a total of
                    // 0 is skipped to avoid dividing by zero.
                    progressDialog.updateProgress(curPos * 100 / total)
                }
                return !cancelled
            }

            override fun onExportStart() {
                // The flag is cleared when the reverse is started, so a cancel confirmed before
                // this callback still holds.
                if (progressDialog.isDialogShowing())
                    progressDialog.updateProgress(0)
            }
        }

        // Every result, progress update and cancel check after this point comes back through
        // exportListener.
        ExportUtils.reverseAudio(srcFilePath, destFilePath, exportListener)
    }

}
