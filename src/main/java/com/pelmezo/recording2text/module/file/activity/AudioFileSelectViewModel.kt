/*
 * Takes the audio file picked on a selection screen, renders its waveform to a file, checks the
 * samples, and hands the file to one audio feature. onSourceSelected starts the waveform load
 * through DrawingWaveData. The first progress callback that has samples then checks them on the
 * main thread and dispatches by selectType. getUseCaseAndSetTitle sets selectType and the title in
 * titleLiveData from the UseCaseDispatcher on ON_CREATE, so it has to run before a file is picked.
 * The isReady flag is shared between the load and its callbacks, so a pick made while a load is
 * running is dropped.
 */
package com.pelmezo.recording2text.module.file.activity

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.enums.EnFileSource
import com.pelmezo.recording2text.data.usecase.AudioFileTypeUseCase
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.callback2.FileSourceListener
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType.*
import com.pelmezo.recording2text.module.main.util.AudioConversion
import com.pelmezo.recording2text.module.main.util.AudioExtractModel
import com.pelmezo.recording2text.module.main.util.AudioPlaybackModel
import com.pelmezo.recording2text.module.main.util.StereoSeparator
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.recorder.AudioConfig2
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import com.solnero.mediakits.fftools.FFmpegCmd
import com.alvaza.VirtualVideo
import com.alvaza.models.VideoConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Receives, through its constructor, the feature models that some branches hand files to. It
 * implements FileSourceListener so the picker can report a chosen file through onSourceSelected.
 */
class AudioFileSelectViewModel(
    _context: Context,
    private val transientDataProvider: UseCaseDispatcher,
    private val audioConversionModel: AudioConversion,
    private val audioExtractModel: AudioExtractModel,
    private val audioPlayBackModel: AudioPlaybackModel,
    private val audioStereoSeparationModel: StereoSeparator,
) : BaseViewModel(), FileSourceListener {

    private val contextLazy = lazy { _context }
    /**
     * Every use of the context in this class, including inside the main-thread coroutine, reads it
     * through this getter.
     */
    private val context get() = contextLazy.value

    /**
     * Title resource id passed to every analytics call and every feature start below. Nothing in
     * this class assigns it, so it keeps audio_to_text unless it is set from outside.
     */
    var titleResId: Int = R.string.audio_to_text
    /**
     * Feature the picked file is sent to. It stays AUDIO_CONVERSION until getUseCaseAndSetTitle
     * finds a use case, so a file picked before that is treated as a conversion.
     */
    private var selectType: AudioFileSelectType = AUDIO_CONVERSION
    /**
     * Player that only the fade-in/out branch uses: the picked file is loaded into it so its
     * duration can be read.
     */
    val audioInfo = AudioPlayer()
    /**
     * Path of the last file that passed the non-empty file check. It is assigned on the main
     * thread just before the feature dispatch.
     */
    private var selectedFilePath: String? = null
    /**
     * Set false by onBegin and set true again by onEnd or after the first samples are handled.
     * While it is false, createFfmpegWave returns at once, so picks that arrive during a load are
     * ignored rather than queued.
     */
    var isReady = true

    /**
     * Builds the wave file for filePath and, through the callback object below, validates the
     * samples and starts the feature chosen by selectType. All feature starts, toasts and
     * analytics calls come from the callbacks, and the UI work is posted to the main thread.
     */
    private suspend fun createFfmpegWave(filePath: String) {
        withContext(Dispatchers.IO) {
            // This guard stops overlapping loads: a running load's onBegin has already set isReady
            // false.
            if (!isReady) {
                return@withContext
            }

            // Only the base name is used. For example, /x/song.mp3 gives "song", so song.mp3 and
            // song.wav map to the same wave file path.
            val name = File(filePath).nameWithoutExtension

            // The path is the audio track dir, then the localized voice_waveform label, the base
            // name and the WG2 suffix, joined with no separator after the label.
            val path =
                StoragePaths.getAudioTrackDir() + File.separator + AppContext.getContext().getString(R.string.voice_waveform) + name + EnAudioWaveFormat.WG2.toSuffix()

            // FFmpegCmd.cancel() is called here before the new DrawingWaveData is made, and again
            // in onProgress once samples exist.
            FFmpegCmd.cancel()

            // Reads from filePath, writes the wave to path, and is given the temp PCM dir as its
            // third argument.
            val drawingWaveData = DrawingWaveData(
                filePath,
                path,
                StoragePaths.getTempPcmDir()
            )

            // After this call, the rest of the flow happens only in the callback object passed
            // here.
            drawingWaveData.load(
                AudioConfig2.getNotificationsPerSecond(),
                3,
                object : DrawingWaveData.WaveCallback {
                    override fun onEnd(resultCode: Int, resultMessage: String?) {
                        // isReady is reset whatever resultCode is, so a load that fails still lets
                        // the next pick start.
                        isReady = true
                        // the wave file is written at the end of the load: its samples are judged then too
                        onProgress(resultCode, 0)
                    }

                    override fun onBegin() {
                        isReady = false
                    }

                    // onProgress can fire many times per load. This flag makes only the first
                    // call with non-null samples do the checks and start a feature. The flag
                    // belongs to this callback object, so each load starts with it false.
                    var isProcessed = false
                    // Does nothing while readSamples() is null. After the first call with samples,
                    // every later call returns at the isProcessed check.
                    override fun onProgress(progress: Int, duration: Int) {
                        if (drawingWaveData.readSamples() != null) {
                            if (isProcessed) return

                            // The flag is set before the checks, so even a rejected file is
                            // handled only once per load.
                            isProcessed = true

                            // Once samples exist, the loader is closed and FFmpegCmd cancelled
                            // before the samples are used.
                            drawingWaveData.close()
                            FFmpegCmd.cancel()

                            // Samples are read again after close. If this read returns null, the
                            // checks and the dispatch are skipped, but isReady is still reset
                            // below.
                            if (drawingWaveData.readSamples() != null) {
                                val shorts = drawingWaveData.readSamples()
                                // The samples are turned into a list of shorts for the all-zero
                                // check on the main thread.
                                val mArray = FileDataWriter.toShortList(shorts)

                                // The checks and the feature start run on the main thread because
                                // they show toasts, call models and open pages.
                                GlobalScope.launch(Dispatchers.Main) {
                                    // A wave made only of zero samples means the file holds no usable audio
                                    val isZero = mArray.all { it == 0.toShort() }
                                    // An empty sample list also counts as all zero, because all()
                                    // on an empty list is true, so it shows the same invalid-file
                                    // toast.
                                    if (isZero) {
                                        HdToastManager.showToastRes(R.string.format_invalid_audio_file)
                                        return@launch
                                    }

                                    // selectType is copied once, so the when below works on one
                                    // value even if the field changes while this block runs.
                                    val selectType = selectType
                                    // The file check comes before any analytics call. A missing or
                                    // failing file only shows the toast in the else branch.
                                    if (isNonEmptyFile(File(filePath))) {
                                        selectedFilePath = filePath

                                        // Each handled branch sends a button-click event and a
                                        // task event, then either passes filePath and titleResId
                                        // to a model or opens a page. AUDIO_BACKGROUND,
                                        // AUDIO_MERGE, AUDIO_MIXING and AUDIO_STEREO_SYNTHESIS
                                        // reach the empty else: the path is recorded, but nothing
                                        // starts.
                                        when (selectType) {
                                            AUDIO_CONVERSION -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_conversion),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_convert)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_conversion)

                                                // Conversion is handed to the injected conversion
                                                // model and no page is opened here.
                                                audioConversionModel.selectFormat(
                                                    titleResId,
                                                    filePath
                                                )
                                            }

                                            AUDIO_EDIT -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_cut),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_cut)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_cut)

                                                //Start audio editing page
                                                ActivityNavigator.openAudioEditor(
                                                    context,
                                                    filePath,
                                                    titleResId
                                                )
                                            }

                                            AUDIO_SPLIT -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_split),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_split)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_split)
                                                ActivityNavigator.openAudioSplit(
                                                    context,
                                                    filePath,
                                                    titleResId
                                                )
                                            }

                                            AUDIO_EXTRACT_APM -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_extract_apm),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_extract)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_extract_apm)

                                                // Both extract branches call extractAudio with the
                                                // same first two arguments. They differ only in the
                                                // last one: 0 here and 1 in the human-voice branch.
                                                audioExtractModel.extractAudio(
                                                    filePath,
                                                    titleResId,
                                                    0
                                                )
                                            }

                                            AUDIO_EXTRACT_HUMAN_VOICE -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(
                                                        R.string.task_name_audio_extract_human_voice
                                                    ),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_extract)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_extract_human_voice)
                                                audioExtractModel.extractAudio(
                                                    filePath,
                                                    titleResId,
                                                    1
                                                )
                                            }

                                            AUDIO_CHANGE_VOICE -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_change_voice),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_deal)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_change_voice)

                                                //Start voice changing page
                                                ActivityNavigator.openAudioChangeVoice(
                                                    context,
                                                    filePath,
                                                    titleResId
                                                )
                                            }

                                            AUDIO_PLAYBACK -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_reverse),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_playback)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_reverse)

                                                //Convert audio playback
                                                audioPlayBackModel.startReverse(filePath, titleResId)
                                            }

                                            AUDIO_STEREO_SEPARATION -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_stereo_separation),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_separation)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_stereo_separation)

                                                // Stereo separation is handed to the injected
                                                // separation model with the same path and title id
                                                // as the other branches.
                                                audioStereoSeparationModel.startSeparation(
                                                    filePath,
                                                    titleResId
                                                )
                                            }

                                            AUDIO_STEREO_SURROUND -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_stereo_surround),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_set)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_stereo_surround)

                                                //Start audio stereo surround
                                                ActivityNavigator.openAudioStereoSurround(
                                                    context,
                                                    filePath,
                                                    titleResId
                                                )
                                            }

                                            AUDIO_COMPRESSION -> {
                                                // Compression first fills a VideoConfig with the
                                                // file's media info. Its check runs before the
                                                // analytics calls, so a rejected file sends no
                                                // event.
                                                val mediaInfo = VideoConfig()
                                                VirtualVideo.getMediaInfo(
                                                    filePath, mediaInfo, true
                                                )

                                                // A bitrate at or below 32000 shows an error message
                                                // and ends the coroutine without opening a page. For
                                                // example, 32000 stops here and 32001 goes on.
                                                if (mediaInfo.getAudioBitrate() <= 32000) {
                                                    HdToastManager.showErrorMessage("该音频已无法再进行压缩")
                                                    return@launch
                                                }

                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_compression),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_set)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_compression)

                                                //Start audio compression
                                                ActivityNavigator.openAudioCompression(
                                                    context,
                                                    filePath,
                                                    titleResId
                                                )
                                            }

                                            AUDIO_FADEINOUT -> {
                                                // The file is loaded into the shared audioInfo
                                                // player to read its duration. A duration below 1
                                                // shows an error message and sends no analytics
                                                // event.
                                                audioInfo.loadMusic(filePath)
                                                if (audioInfo.getDuration() >= 1) {
                                                    trackHdEventButtonClick(
                                                        context,
                                                        context.getString(R.string.task_name_audio_fade_in_out),
                                                        context.getString(titleResId),
                                                        context.getString(R.string.statistic_to_set)
                                                    )

                                                    context.trackTask(R.string.track_task_select_audio_fade_in_out)

                                                    //Start audio fadein fadeout
                                                    ActivityNavigator.openAudioFadeinout(
                                                        context,
                                                        filePath,
                                                        titleResId
                                                    )
                                                } else {
                                                    HdToastManager.showErrorMessage("该音频太短，无法设置淡入淡出")
                                                }
                                            }

                                            AUDIO_VOLUME_ADJUSTMENT -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_volume),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_set)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_volume)

                                                //Start audio volume adjustment
                                                ActivityNavigator.openAudioVolumeAdjust(
                                                    context, filePath, titleResId
                                                )
                                            }

                                            AUDIO_VARIABLE_SPEED_MOUDLATION -> {
                                                trackHdEventButtonClick(
                                                    context,
                                                    context.getString(R.string.task_name_audio_speed_and_pitch),
                                                    context.getString(titleResId),
                                                    context.getString(R.string.statistic_to_set)
                                                )

                                                context.trackTask(R.string.track_task_select_audio_speed_and_pitch)

                                                // Start audio tone shifting change
                                                ActivityNavigator.openAudioSpeedToneChange(
                                                    context, filePath, titleResId
                                                )
                                            }

                                            else -> {}
                                        }
                                    } else {
                                        // Shown when the file check fails. selectedFilePath keeps
                                        // its earlier value.
                                        HdToastManager.showToastRes(R.string.select_file_not_exist)
                                    }

                                }

                            }

                            // launch does not wait for the main-thread block, so isReady is reset
                            // without waiting for the checks. This lets the next pick load even
                            // before onEnd runs.
                            isReady = true
                        }
                    }
                })
        }
    }

    /**
     * source and index are ignored. The load runs in a GlobalScope coroutine on the IO dispatcher,
     * so it is not tied to this view model's lifetime.
     */
    override fun onSourceSelected(source: EnFileSource, filePath: String, index: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            createFfmpegWave(filePath)
        }
    }

    /**
     * Screen title posted by getUseCaseAndSetTitle. It holds no value if no use case is found.
     */
    val titleLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Runs on the owner's ON_CREATE and sets both selectType and the title. The when lists every
     * select type with no else, so a new type needs a title here before it compiles.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getUseCaseAndSetTitle() {
        // If takeUseCase returns null, selectType keeps its default and titleLiveData is not set.
        val aftuc = transientDataProvider.takeUseCase(AudioFileTypeUseCase::class.java)
        if (aftuc != null) {
            selectType = aftuc.audioFileSelectType
            // setValue is used, so this posts the title at once on the calling thread.
            titleLiveData.setValue(
                when (aftuc.audioFileSelectType) {
                    AUDIO_CONVERSION -> context.getString(R.string.audio_format_conversion)
                    AUDIO_EDIT -> context.getString(R.string.audio_editing)
                    AUDIO_SPLIT -> context.getString(R.string.audio_segmentation)
                    AUDIO_BACKGROUND -> context.getString(R.string.audio_add_voice_background_music)
                    AUDIO_MERGE -> context.getString(R.string.function_audio_merge)
                    AUDIO_MIXING -> context.getString(R.string.function_audio_mixing)
                    AUDIO_EXTRACT_APM -> context.getString(R.string.voice_extraction)
                    AUDIO_EXTRACT_HUMAN_VOICE -> context.getString(R.string.voice_outgoing)
                    AUDIO_CHANGE_VOICE -> context.getString(R.string.voice_change)
                    AUDIO_PLAYBACK -> context.getString(R.string.audio_playback)
                    AUDIO_STEREO_SURROUND -> context.getString(R.string.stereo_surround)
                    AUDIO_STEREO_SEPARATION -> context.getString(R.string.audio_stereo_separation)
                    AUDIO_STEREO_SYNTHESIS -> context.getString(R.string.function_audio_stereo_synthesis)
                    AUDIO_COMPRESSION -> context.getString(R.string.audio_compression)
                    AUDIO_FADEINOUT -> context.getString(R.string.fadein_fadeout)
                    AUDIO_VOLUME_ADJUSTMENT -> context.getString(R.string.audio_volume_adjustment)
                    AUDIO_VARIABLE_SPEED_MOUDLATION -> context.getString(R.string.audio_variable_speed_and_voice_change)
                }
            )
        }
    }
}
