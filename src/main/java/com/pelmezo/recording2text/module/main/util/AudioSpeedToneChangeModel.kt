/*
 * Runs one speed or tone change export on a VirtualAudio and keeps a progress dialog and a
 * cancel-confirm dialog in step with it. At construction the dialogs are wired so that cancelling
 * the progress dialog opens the confirm dialog, and confirming there stops the export.
 * startSpeedChange checks the source file, shows progress and starts the export. onExportEnd then
 * sorts the result into success, cancel or failure, and each outcome is reported to the task
 * reporter, the main function reporter and file tracking. The cancelled flag is shared between the
 * confirm callback and the export listener.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getAudioDurationSeconds
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import java.io.File
import kotlinx.coroutines.launch

/**
 * Modelo para manejar la lógica de cambio de velocidad/tono en archivos de audio
 */
class AudioSpeedToneChangeModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {

    /**
     * Null until startSpeedChange stores it, so confirming a cancel before any export only closes
     * the dialogs, through the safe call.
     */
    private var audio: VirtualAudio? = null
    /**
     * Set only by the confirm button, read by onExporting to hold the bar at zero, and cleared
     * only after onExportEnd has handled a result.
     */
    var cancelled = false

    /**
     * Tipo de operación utilizada para reportes de seguimiento
     */
    var operationType: Int = R.string.operation_type_volume_adjust
        /**
         * Only startSpeedChange changes it; until then the default value is what
         * trackFileEventWithDuration would receive.
         */
        private set

    /**
     * Reportador de tareas para el seguimiento de operaciones
     */
    private val taskReporter: HdTaskReporter = HdTaskReporter("变速变调")

    /**
     * Keeps the constructor context for string lookups, event tracking and the export call, all of
     * which run after construction.
     */
    private val contextLazy: Context by lazy { context }

    /**
     * The dialogs are wired here so their callbacks exist before the first startSpeedChange can
     * show the progress dialog.
     */
    init {
        setupDialogs(context)
    }

    private fun setupDialogs(context: Context): AudioSpeedToneChangeModel {
        // The left button only closes the confirm dialog, so choosing it leaves the export running
        // and the progress dialog open.
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() {
                    dismissSafely(mCancelDialog)
                }

                // The flag is set before cancelExport so that any onExporting call still arriving
                // shows zero. Progress is reset before dismissal so a later export opens the
                // dialog at 0.
                override fun onRightButtonClick() {
                    cancelled = true
                    audio?.cancelExport()
                    mProgressDialogB.updateProgress(0)
                    dismissSafely(mProgressDialogB)
                    dismissSafely(mCancelDialog)
                }
            })

        // Cancelling the progress dialog does not stop the export by itself; it only asks for
        // confirmation through mCancelDialog.
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                showSafely(mCancelDialog)
            }
        })

        mProgressDialogB.updateProgress(0)
        return this
    }

    /**
     * Interfaz de callback para los resultados de procesamiento
     */
    interface SpeedChangeCallback {
        /**
         * Llamado cuando el procesamiento se completa con éxito
         */
        fun onSuccess(audioReviewArg: AudioReviewArgItem)

        /**
         * Llamado cuando el procesamiento falla
         */
        fun onFailure()
    }

    /**
     * Inicia el procesamiento de cambio de velocidad
     */
    fun startSpeedChange(
        callback: SpeedChangeCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        type: Int
    ) {
        // Stored before the coroutine starts so the confirm dialog can cancel this export while it
        // runs.
        this.audio = virtualAudio
        this.operationType = type

        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance().onStart("主功能_变速变调")
            mProgressDialogB.updateProgress(0)
            showSafely(mProgressDialogB)
            taskReporter.onTaskStart(srcFile)

            // An empty or missing source ends the run before build or export. The progress dialog
            // shown above is then closed by handleFailure.
            if (!isNonEmptyFile(srcFile)) {
                taskReporter.onTaskFail()
                // Track input audio file failure
                contextLazy.trackFileEventWithDuration(
                    R.string.event_id_operation_type_record,
                    operationType,
                    HdIO.Input,
                    srcFile,
                    srcFile.getAudioDurationSeconds(),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance().onStop("主功能_变速变调", HdTaskResult.Fail)
                handleFailure(callback)
                return@launch
            }

            // The encoding parameters are fixed for every export and do not depend on the source
            // file.
            val config = AudioConfig().apply {
                setAudioEncodingParameters(
                    2,
                    44100,
                    128000
                )
            }

            // build is called on the passed VirtualAudio before export; both use the same instance
            // that the confirm dialog can cancel.
            virtualAudio.build()
            virtualAudio.export(contextLazy, destFilePath, config, object : ExportListener {
                override fun onExportStart() {}

                // The shown value is progress divided by 10 with integer division, so 730 shows 73
                // and 735 also shows 73. The method returns true in every case, so stopping the
                // export relies on cancelExport and not on this return value.
                override fun onExporting(progress: Int, totalTime: Int): Boolean {
                    if (cancelled) {
                        mProgressDialogB.updateProgress(0)
                    } else {
                        mProgressDialogB.updateProgress(progress / 10)
                    }
                    return true
                }

                // Result handling is moved into viewModelScope, whose default dispatcher is the
                // main thread, so the dialog, toast and callback work runs there.
                override fun onExportEnd(resultCode: Int, flag: Int, exportPath: String?) {
                    viewModelScope.launch {
                        when {
                            // Codes other than success or cancel count as a failure. A success result
                            // still counts as a failure when the output file is missing or empty.
                            resultCode >= BaseVirtual.RESULT_SUCCESS -> {
                                if (isNonEmptyFile(destFile)) {
                                    taskReporter.onTaskComplete()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_变速变调", HdTaskResult.Success)
                                    // Track input audio file usage
                                    contextLazy.trackFileEventWithDuration(
                                        R.string.event_id_operation_type_record,
                                        operationType,
                                        HdIO.Input,
                                        srcFile,
                                        srcFile.getAudioDurationSeconds(),
                                        HdTaskResult.Success
                                    )

                                    // The output is recorded with a fixed file type and state
                                    // string, and it is marked highlighted before insertOrReplace
                                    // stores it.
                                    val fileExtItem = FileExtItem().setFilePath(destFilePath)
                                        .setFileType("AUDIO_VARIABLE_SPEED_MODULATION")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())
                                    setFileHighLightState(
                                        fileExtItem,
                                        true
                                    ).insertOrReplace()

                                    // The progress dialog is closed, the toast shown and the file
                                    // list update broadcast before the caller gets onSuccess. The
                                    // review argument points at destFilePath, with firstEnter true
                                    // and the file fragment page.
                                    dismissSafely(mProgressDialogB)
                                    HdToastManager.showMessage(contextLazy.getString(R.string.toast_saved_to_file_lib))
                                    sendFileListUpdate()

                                    val audioReviewArg = AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)

                                    callback.onSuccess(audioReviewArg)
                                } else {
                                    taskReporter.onTaskFail()
                                    MainFunctionReporter.getInstance()
                                        .onStop("主功能_变速变调", HdTaskResult.Fail)
                                    // Track input audio file failure
                                    contextLazy.trackFileEventWithDuration(
                                        R.string.event_id_operation_type_record,
                                        operationType,
                                        HdIO.Input,
                                        srcFile,
                                        srcFile.getAudioDurationSeconds(),
                                        HdTaskResult.Fail
                                    )
                                    handleFailure(callback)
                                }
                            }
                            // On cancel the callback gets neither onSuccess nor onFailure, and the
                            // confirm button has already closed the progress dialog. Only
                            // reporting runs here, and any partial output is deleted.
                            resultCode == BaseVirtual.WHAT_EXPORT_CANCEL -> {
                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_变速变调", HdTaskResult.Cancelled)
                                // Track input audio file cancellation
                                contextLazy.trackFileEventWithDuration(
                                    R.string.event_id_operation_type_record,
                                    operationType,
                                    HdIO.Input,
                                    srcFile,
                                    srcFile.getAudioDurationSeconds(),
                                    HdTaskResult.Cancelled
                                )
                                deleteFileSafely(destFile)
                            }
                            else -> {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance()
                                    .onStop("主功能_变速变调", HdTaskResult.Fail)
                                // Track input audio file failure
                                contextLazy.trackFileEventWithDuration(
                                    R.string.event_id_operation_type_record,
                                    operationType,
                                    HdIO.Input,
                                    srcFile,
                                    srcFile.getAudioDurationSeconds(),
                                    HdTaskResult.Fail
                                )
                                handleFailure(callback)
                            }
                        }
                        // Runs after every branch, so the next export starts uncancelled even if
                        // this one was cancelled.
                        cancelled = false
                    }
                }
            })
        }
    }

    /**
     * Maneja las operaciones de procesamiento fallidas
     */
    private fun handleFailure(callback: SpeedChangeCallback) {
            // Launching its own coroutine lets this work the same whether it is called from the
            // source check or from inside onExportEnd. Dismissal comes before the toast and
            // onFailure, so the caller never sees the progress dialog still open.
            viewModelScope.launch {
                dismissSafely(mProgressDialogB)
                HdToastManager.showTextRes(R.string.export_video_add_failed_message)
                callback.onFailure()
            }
    }
}
