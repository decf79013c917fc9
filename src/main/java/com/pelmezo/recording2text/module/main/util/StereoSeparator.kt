/*
 * Splits a stereo audio file into two MP3 files, one per channel, by running two VirtualAudio
 * exports one after the other while a progress dialog shows their combined progress.
 * startSeparation checks the source, builds the output list and starts channel 1. The end callback
 * of channel 1 starts channel 2, and only the end of channel 2 saves both files and opens the main
 * screen. A shared cancelled flag, set from the confirmation dialog, stops the running export and
 * sends the end callback to onTaskFinished. sourceFile, mode and outputFiles are set in
 * startSeparation before any callback reads them.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.broadcast.sendToFileFragment
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.function.db.utils.ext.insertToDb
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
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
import com.alvaza.VirtualAudio
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import java.io.File

class StereoSeparator (
    context: Context,
    private val cancelDialog: OkCancelDialog,
    private val progressDialog: FfmpegProgressDialog
) {
    private val context by lazy { context }
    /**
     * Set to true only by the confirmation dialog's right button and reset only when channel 1
     * starts, so a cancel made during channel 1 still holds for channel 2.
     */
    private var cancelled = false
    val titleResId = R.string.function_stereo_separation
    val taskName = "立体声分离"
    val taskTag = "AUDIO_STEREO_SEPARATION"
    var sourceFile: File = File("")
        private set
    /**
     * Holds the exportMode given to startSeparation and is passed to every tracking call; the
     * default is used only if tracking runs before startSeparation.
     */
    var mode= R.string.common_import
        private set
    private val fileNameBuilder by lazy { FileNameBuilder() }
    /**
     * A new instance is created for each channel export, so cancelExport from the dialog reaches
     * only the export that is running at that moment.
     */
    private var virtualAudio: VirtualAudio? = null
    private val taskReporter = HdTaskReporter(taskName)
    /**
     * Index 0 receives channel 1 and index 1 receives channel 2, so the list from createFileList
     * must hold at least two files.
     */
    var outputFiles: ArrayList<File>  = ArrayList()
        private set
    /**
     * Runs on every startSeparation and replaces earlier listeners. The left button closes only
     * the confirmation dialog, so the export keeps running; the right button cancels it.
     */
    private fun setupDialogs() {
        progressDialog.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                cancelDialog.showSafely()
            }
        })

        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
        cancelDialog.setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))

        cancelDialog.setCallback(object : OkCancelDialog.Callback {
            override fun onRightButtonClick() {
                cancelled = true
                virtualAudio?.cancelExport()
                progressDialog.dismissSafely()
            }

            override fun onLeftButtonClick() {
                cancelDialog.dismissSafely()
            }
        })
    }
    fun startSeparation(srcFilePath: String, exportMode: Int) {
        val audioConfig = AudioConfig()
        // getMediaInfo fills audioConfig as it runs, so the channel count checked below comes from
        // this source file.
        val duration = VirtualAudio.getMediaInfo(srcFilePath, audioConfig)

        // 检查duration是否大于0
        if (duration > 0) {
            // 检查它是否有两个声道
            if(audioConfig.getAudioNumChannels() < 2) {
                // 不是立体声文件，提示后返回
                HdToastManager.showMessage(context.getString(R.string.toast_not_to_separation))
                return
            }
        } else {
            HdToastManager.showMessage(context.getString(R.string.toast_not_to_separation_err))
            return
        }

        // Dialogs are wired and shown only after the source passes both checks, so a rejected file
        // leaves no dialog on screen.
        setupDialogs()
        progressDialog.updateProgress(0)
        progressDialog.showSafely()
        progressDialog.updateProgress(0)
        mode = exportMode

        sourceFile = File(srcFilePath)
        outputFiles = fileNameBuilder.createFileList(sourceFile.nameWithoutExtension, taskTag,
            AudioFormat.MP3
        )
        // The task reporter is given only the first output file, even though two files are
        // produced.
        taskReporter.onTaskStart(sourceFile, outputFiles[0])
        MainFunctionReporter.getInstance().onStart(taskName)

        // Channels are numbered from 1; channel 2 is never started here, only from the end
        // callback of channel 1.
        exportChannel( 1,srcFilePath,outputFiles[0].absolutePath)
    }

    private fun exportChannel(channel:Int,srcPath:String,destPath:String) {
        // Each call creates its own VirtualAudio for a single channel; both calls use the same
        // encoding settings below.
        virtualAudio = VirtualAudio(context)
        val audioConfig = AudioConfig()
        audioConfig.setAudioEncodingParameters(1,44100,128000)
        try {
            virtualAudio?.reset()
            val music = BaseVirtual.createMusic(srcPath)
            music.selectChannel(channel)
            virtualAudio?.addMusic(music)
            virtualAudio?.build()

        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
        }
        virtualAudio?.export(context, destPath, audioConfig, object : ExportListener {

            override fun onExportStart() {
                // Only channel 1 resets the flag, so a cancel that arrives between the two exports
                // is not cleared when channel 2 starts.
                if(channel == 1) {
                    cancelled = false
                    if (progressDialog.isDialogShowing()) {
                        progressDialog.updateProgress(0)
                    }
                }
            }

            override fun onExporting(progress: Int, total: Int): Boolean {
                // The check on total avoids dividing by zero when no length is reported yet.
                if (progressDialog.isDialogShowing() && total != 0) {
                     when {
                        // Each channel fills half of the bar: with progress 30 of total 60,
                        // channel 1 shows (3000/2)/60 = 25 and channel 2 shows 25 + 50 = 75, using
                        // integer division.
                        channel == 1 -> progressDialog.updateProgress((progress * 100/2) / total)
                        channel == 2 -> progressDialog.updateProgress((progress * 100/2) / total + 50)
                    }
                }
                // Returning false once cancelled is set tells the export to stop.
                return !cancelled
            }

            // 回调，导出结束
            override fun onExportEnd(resultCode: Int, extra: Int, message: String?) {
                // After a user cancel, this callback only runs the cancel handling.
                if(cancelled) {
                    // The cancel path runs here before resultCode is read, whatever code the
                    // library returns after a cancel.
                    onTaskFinished(taskName, titleResId, sourceFile, true)
                    return
                }
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    // Picks the output of the channel that has just finished, so the check below
                    // looks at the right file.
                    var file = outputFiles[0]
                    if(channel == 2)
                        file = outputFiles[1]
                    if (isNonEmptyFile(file)) {
                        if(channel == 2) {
                            progressDialog.dismissSafely()
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop(taskName, HdTaskResult.Success)
                            context.trackFileEventWithDuration(titleResId,
                                mode,
                                HdIO.Input,
                                sourceFile,
                                sourceFile.getAudioDurationSeconds(),
                                HdTaskResult.Success
                            )
                            // Both files go into the database together, and only after channel 2
                            // succeeds; a channel 1 file on its own is never saved.
                            FileExtItem().insertToDb(null,outputFiles[0].absolutePath,taskTag,20,outputFiles[0].getDurationMillis())
                            FileExtItem().insertToDb(null,outputFiles[1].absolutePath,taskTag,20,outputFiles[1].getDurationMillis())

                            HdToastManager.showMessage(context.getString(R.string.toast_saved_to_file_lib))
                            sendFileListUpdate()
                            sendToFileFragment()
                            ActivityNavigator.openMainWithArgs(context, null)
                        } else {
                            // Chains the second export with the same source path; the progress
                            // dialog stays open between the two exports.
                            exportChannel( 2,srcPath,outputFiles[1].absolutePath)
                        }
                    } else {
                        // A success code with a missing or empty output file is treated as a
                        // failure.
                        onTaskFinished(taskName, titleResId, sourceFile, false)
                    }
                } else if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                    // A cancel code from the library is handled as a user cancel even when the
                    // cancelled flag was not set.
                    onTaskFinished(taskName, titleResId, sourceFile, true)
                } else {
                    onTaskFinished(taskName, titleResId, sourceFile, false)
                }
            }
        })
    }
    /**
     * 任务结束统一处理（失败、取消）
     */
    private fun onTaskFinished(
        name: String,
        titleResId: Int,
        sourceFile: File,
        isCancel: Boolean
    ) {
        // Reporting differs only in the result sent; only a failure also shows an error toast.
        if (isCancel) {
            taskReporter.onTaskCancel()
            MainFunctionReporter.getInstance().onStop(name, HdTaskResult.Cancelled)
            context.trackFileEventWithDuration(titleResId,
                mode,
                HdIO.Input,
                sourceFile,
                sourceFile.getAudioDurationSeconds(),
                HdTaskResult.Cancelled
            )
        } else {
            taskReporter.onTaskFail()
            MainFunctionReporter.getInstance().onStop(name, HdTaskResult.Fail)
            context.trackFileEventWithDuration(titleResId,
                mode,
                HdIO.Input,
                sourceFile,
                sourceFile.getAudioDurationSeconds(),
                HdTaskResult.Fail
            )
            HdToastManager.showTextRes(R.string.toast_not_to_separation_err)
        }

        // Deletes every output file, including a channel 1 file that was finished before channel 2
        // failed or was cancelled, so no half result is left behind.
        outputFiles.forEach { deleteFileSafely(it) }
        progressDialog.dismissSafely()
    }

}
