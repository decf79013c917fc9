/*
 * Runs a voice-changing export and holds the grid of preset effects the user picks from.
 * Construction links a cancel-confirmation dialog to the progress dialog and fills items and
 * adapter from parallel resource arrays. Each export then goes through doCrop, which shows
 * progress, exports through the caller's VirtualAudio and reports start and the final outcome to
 * several trackers. mVirtualAudio and cancel are shared between doCrop, the confirm dialog and the
 * export listener. On success the output is stored as a file entry and the caller gets review
 * arguments through ChangeCallback.onSaved; failures go to onFailed.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.audio.adapter.AudioViewModelAdapter
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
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
import com.alvaza.models.MusicFilterType
import kotlinx.coroutines.launch
import java.io.File

class AudioChangeVoiceModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog,
    private val transientDataProvider: UseCaseDispatcher,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Set from doCrop's audioEffectId and passed to every tracking call; until the first export it
     * holds a string resource id.
     */
    var effectId: Int = R.string.effect_random
        private set

    /**
     * Assigned in initEffectList, which init runs, so getLayoutManager does not throw once the
     * constructor has returned.
     */
    private lateinit var layoutManager: GridLayoutManager

    fun getLayoutManager(): GridLayoutManager {
        return layoutManager
    }

    val adapter: AudioViewModelAdapter = AudioViewModelAdapter()
    var selectedPosition: Int = 0
    val items: MutableList<SoundEffectViewModel2> = mutableListOf()

    /**
     * VirtualAudio of the latest doCrop, kept so the confirm dialog can cancel it; while null,
     * confirming only closes the dialogs.
     */
    private var mVirtualAudio: VirtualAudio? = null
    /**
     * Set by the confirm dialog and read by onExporting to show zero progress; onExportEnd resets
     * it after each outcome.
     */
    var cancel: Boolean = false
    private val mContext: Context by lazy { context }
    private val taskReporter = HdTaskReporter("音频变声")

    /**
     * Both steps only touch the dialogs, items and adapter, so their order does not matter.
     */
    init {
        setupDialogs(context)
        initEffectList(context)
    }

    private fun setupDialogs(context: Context) {
        // The left button only closes the confirmation and lets the export keep running; the right
        // button stops it.
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() {
                    mCancelDialog.dismissSafely()
                }

                override fun onRightButtonClick() {
                    // The flag is set before cancelExport, so any progress callback arriving
                    // afterwards shows 0 and not stale progress.
                    cancel = true
                    mVirtualAudio?.cancelExport()
                    mProgressDialogB.updateProgress(0)
                    mProgressDialogB.dismissSafely()
                    mCancelDialog.dismissSafely()
                }
            })
        // Cancelling the progress dialog does not stop the export by itself; it only asks for
        // confirmation.
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
            }
        })
        mProgressDialogB.updateProgress(0)
    }

    /**
     * Builds one item per icon and indexes the tone, speed and title arrays by the same i. Each
     * array therefore needs at least as many entries as icons, or the loop throws.
     */
    private fun initEffectList(context: Context) {
        layoutManager = GridLayoutManager(context, 4)
        items.clear()

        val tones = context.resources.getIntArray(R.array.preset_sound_effect_tone)
        val speeds = context.resources.getStringArray(R.array.preset_sound_effect_speed)
        val titles = context.resources.getStringArray(R.array.default_sound_effect)
        val icons = listOf(
            R.drawable.audio_change_voice_effect_original,
            R.drawable.audio_change_voice_effect_gril,
            R.drawable.audio_change_voice_effect_boy,
            R.drawable.audio_change_voice_effect_virtual,
            R.drawable.audio_change_voice_effect_telephone,
            R.drawable.audio_change_voice_effect_distortion,
            R.drawable.audio_change_voice_effect_echo,
            R.drawable.audio_change_voice_effect_nearly_sound
        )

        for (i in icons.indices) {
            SoundEffectViewModel2(
                transientDataProvider = transientDataProvider,
                effectId = icons[i]
            ).apply {
                title.set(titles[i])
                icon.set(this@AudioChangeVoiceModel.resourceProvider.getDrawable(icons[i]))
                // Only the first item starts selected. The color follows that flag: i = 0 gives
                // #1675FE, and every other i gives #333333.
                selected.set(i == 0)
                color.set(
                    if (selected.get() == true)
                        Color.parseColor("#1675FE")
                    else
                        Color.parseColor("#333333")
                )

                tone = tones[i]
                // Each speed entry is a string parsed with toFloat, so a non-numeric entry throws
                // NumberFormatException.
                volume = speeds[i].toFloat()

                // Only the last item (i = 7 for eight icons) uses the KTV filter; all others use
                // the custom filter.
                filterType = if (i == icons.size - 1) MusicFilterType.MUSIC_FILTER_KTV else MusicFilterType.MUSIC_FILTER_CUSTOM

                items.add(this)
            }
        }

        // The adapter is given this same list, and notifyDataSetChanged redraws the grid with the
        // items just built.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }


    /**
     * The virtualAudio and effect id are stored before the coroutine starts, so a cancel confirmed
     * right away can reach them. The flow is: show progress, check the source, build, export, and
     * then let the listener settle the outcome.
     */
    fun doCrop(callback: ChangeCallback, srcFilePath: String, destFilePath: String, virtualAudio: VirtualAudio, audioEffectId: Int) {
        mVirtualAudio = virtualAudio
        effectId = audioEffectId
        viewModelScope.launch {
        val srcFile = File(srcFilePath)
        val destFile = File(destFilePath)

        MainFunctionReporter.getInstance().onStart("主功能_音频变声")
        mProgressDialogB.updateProgress(0)
        mProgressDialogB.showSafely()

        // 埋点
        taskReporter.onTaskStart(srcFile)

        // A missing or empty source is reported as a failure, and onAudioCutModelFail closes the
        // dialog. The export is never started.
        if (!isNonEmptyFile(srcFile)) {
            taskReporter.onTaskFail()
            mContext.trackFileEventWithDuration(R.string.audio_change_voice_event_name,
                effectId,
                HdIO.Input,
                srcFile,
                srcFile.getAudioDurationSeconds(),
                HdTaskResult.Fail
            )
            MainFunctionReporter.getInstance().onStop("主功能_音频变声", HdTaskResult.Fail)
            onAudioCutModelFail(callback)
            return@launch
        }

        val audioConfig = AudioConfig().apply {
            // The same encoding parameters are used for every export, whatever the source file is.
            setAudioEncodingParameters(2, 44100, 128000)
        }

        // build is called before export on the same instance.
        virtualAudio.build()
        virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {
            override fun onExportStart() = Unit

            override fun onExportEnd(retCode: Int, outPutType: Int, newFilePath: String?) {
                // Result handling runs in viewModelScope, so the dialog, toast, database and
                // callback work is tied to the view model's lifetime.
                viewModelScope.launch {
                    // Success needs both a success code and a non-empty destination file; a
                    // success code with empty output takes the failure branch.
                    if (retCode >= BaseVirtual.RESULT_SUCCESS) {
                        if (isNonEmptyFile(destFile)) {
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop("主功能_音频变声", HdTaskResult.Success)
                            mContext.trackFileEventWithDuration(R.string.audio_change_voice_event_name,
                                effectId,
                                HdIO.Input,
                                srcFile,
                                srcFile.getAudioDurationSeconds(),
                                HdTaskResult.Success
                            )
                            // Records the output path, the type tag, state "20", the current time
                            // and the highlight flag, then inserts or replaces the entry.
                            val fileExt = FileExtItem().setFilePath(destFilePath)
                                .setFileType("AUDIO_CHANGE_VOICE")
                                .setTasktag("")
                                .setState("20")
                                .setCreateTime(System.currentTimeMillis())
                                .setFileHighLightState(true)
                            fileExt.insertOrReplace()

                            mProgressDialogB.dismissSafely()
                            HdToastManager.showMessage(mContext.getString(R.string.toast_saved_to_file_lib))
                            // The broadcast goes out after the insert, so listeners can pick up
                            // the new entry before the caller moves on through onSaved.
                            sendFileListUpdate()
                            callback.onSaved(
                                AudioReviewArgItem().setFilePath(destFilePath)
                                    .setFirstEnter(true)
                                    .setPage(EnPage.FILE_FRAGMENT_PAGE)
                            )
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_音频变声", HdTaskResult.Fail)
                            mContext.trackFileEventWithDuration(R.string.audio_change_voice_event_name,
                                effectId,
                                HdIO.Input,
                                srcFile,
                                srcFile.getAudioDurationSeconds(),
                                HdTaskResult.Fail
                            )
                            onAudioCutModelFail(callback)
                        }
                    } else if (retCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        taskReporter.onTaskCancel()
                        MainFunctionReporter.getInstance().onStop("主功能_音频变声", HdTaskResult.Cancelled)
                        mContext.trackFileEventWithDuration(R.string.audio_change_voice_event_name,
                            effectId,
                            HdIO.Input,
                            srcFile,
                            srcFile.getAudioDurationSeconds(),
                            HdTaskResult.Cancelled
                        )
                        deleteFileSafely(destFile)
                    } else {
                        taskReporter.onTaskFail()
                        MainFunctionReporter.getInstance().onStop("主功能_音频变声", HdTaskResult.Fail)
                        mContext.trackFileEventWithDuration(R.string.audio_change_voice_event_name,
                            effectId,
                            HdIO.Input,
                            srcFile,
                            srcFile.getAudioDurationSeconds(),
                            HdTaskResult.Fail
                        )
                        onAudioCutModelFail(callback)
                    }
                    // Runs for every result code, so the next export starts uncancelled. The early
                    // empty-source return skips it.
                    cancel = false
                }
            }

            // Progress is current / 10 in integer division, so 755 shows as 75. It returns true in
            // every case.
            override fun onExporting(current: Int, total: Int): Boolean {
                if (cancel) {
                    mProgressDialogB.updateProgress(0)
                } else {
                    mProgressDialogB.updateProgress(current / 10)
                }
                return true
            }
        })
        }
    }

    /**
     * The shared failure path closes the progress dialog, shows the failure toast and then calls
     * onFailed.
     */
    private fun onAudioCutModelFail(callback: ChangeCallback) {
        viewModelScope.launch {
            mProgressDialogB.dismissSafely()
            HdToastManager.showTextRes(R.string.audio_change_voice_failed)
            callback.onFailed()
        }
    }


    /**
     * For each export that reaches onExportEnd or fails the source check, at most one method is
     * called; a cancelled export calls neither.
     */
    interface ChangeCallback {
        fun onFailed()
        fun onSaved(arg: com.pelmezo.recording2text.data.args.AudioReviewArgItem)
    }
}
