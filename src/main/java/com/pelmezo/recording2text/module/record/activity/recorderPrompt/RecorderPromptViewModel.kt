/*
 * Backs the teleprompter recording screen: lifecycle hooks pick the recording's base name on
 * create and compare the font size across pause and resume. onSave runs on the IO dispatcher and
 * has a single path. It moves the recorded file to its final name, logs a tracking event and
 * writes a subtitle file, a waveform sample file and a time-tag file beside it. It then stores a
 * database row that points at those files and posts review arguments so that observers can open
 * the result.
 */
package com.pelmezo.recording2text.module.record.activity.recorderPrompt

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.common.storage.audioTrackFileName
import com.pelmezo.recording2text.common.storage.outputFile
import com.pelmezo.recording2text.common.storage.tagFileName
import com.pelmezo.recording2text.common.storage.srtFileName
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore
import com.pelmezo.recording2text.feature.audio.millisToWholeSeconds
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.enums.EnVoiceOutputTextFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.touch.createSubtitle
import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提词器
 */
class RecorderPromptViewModel(
    _context: Context,
    profileApp: AppPreferences,
    profileRecorder: RecorderPrefs,
    publicBeanManager: TokenManager,
    fontSizeSpSetter: RecorderFontSizeStore
) : BaseViewModel() {
    val context by lazy { _context }
    val recorderProfile = profileRecorder
    val publicBeanManager = publicBeanManager
    private var fontSizeSpSetter = fontSizeSpSetter

    /**
     * Snapshot of the font size, refreshed on each pause and compared on resume.
     */
    private var lastFontSize = fontSizeSpSetter.getFontSize()

    /**
     * Returns an empty string until the name posted by onLifeCreate has been delivered.
     */
    fun getLiveName(): String {
        return liveNameWithoutExtension.value ?: ""
    }

    /**
     * Starts from profileApp.isNsEnabled() rather than false.
     */
    val isRecording = MutableLiveData<Boolean>(profileApp.isNsEnabled())

    val progressLiveData = MutableLiveData<Int>()
    val isPreparedLiveData = MutableLiveData<Boolean>(false)
    fun isPrepared(): Boolean {
        return isPreparedLiveData.value ?: false
    }

    val elapsedMsLiveData = MutableLiveData<Long>(0L)

    fun getElapsedMs(): Long {
        return elapsedMsLiveData.value ?: 0L
    }

    val reviewArgLiveData = MutableLiveData<AudioReviewArgItem>()
    val liveNameWithoutExtension = MutableLiveData<String>()

    val saveProgressLiveData = MutableLiveData<Int>(0)
    val isSaving = MutableLiveData<Boolean>(false)
    val flagLiveData = MutableLiveData<Boolean>(false)

    /**
     * Builds a new file name tagged RECORDER_PROMPT in the configured format and keeps only its
     * base name. postValue delivers it later on the main thread, so the value cannot be read right
     * after this returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifeCreate() {
        val cacheAudioFile =
            fileNameBuilder.createNewFile(File(""), "RECORDER_PROMPT", recorderProfile.format)
        Logger.logWtf("RecorderPromptViewModel", "onLifeCreate cacheAudioFile:${cacheAudioFile.absolutePath}")
        liveNameWithoutExtension.postValue(cacheAudioFile.nameWithoutExtension)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifePause() {
        Logger.logWtf("RecorderPromptViewModel", "onLifePause")
        lastFontSize = fontSizeSpSetter.getFontSize()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        Logger.logWtf("RecorderPromptViewModel", "onLifeResume")
        // Sets isSaving to true only when the stored font size differs from the one seen at the
        // last pause.
        if (lastFontSize != fontSizeSpSetter.getFontSize()) {
            isSaving.value = true
        }
    }


    /**
     * Must run after the name from onLifeCreate has arrived, because
     * liveNameWithoutExtension.value!! throws otherwise. durationMs sets the subtitle span, while
     * the tracking event uses the elapsed time held in elapsedMsLiveData.
     */
    suspend fun onSave(
        file: File,
        text: String,
        samples: List<Short>,
        timeTags: List<TimeTag>,
        durationMs: Long,
    ) {
        withContext(Dispatchers.IO) {
            val destFile =
                outputFile(liveNameWithoutExtension.value!!, recorderProfile.format)
            Logger.logWtf(
                "RecorderPromptViewModel",
                "onSave ${destFile.absolutePath}    destFile:${destFile.absolutePath}"
            )
            // Moves the file only when the paths differ. If renameTo fails, for example across
            // file systems, the file is copied and the source deleted. copyTo without overwrite
            // throws if destFile already exists.
            if (file.absolutePath != destFile.absolutePath) {
                Logger.logWtf("RecorderPromptViewModel", "onSave 文件重命名")
                if (!file.renameTo(destFile)) {
                    file.copyTo(destFile)
                    file.delete()
                }

            }
            context.trackFileEventWithDuration(
                R.string.file,
                R.string.record_voice,
                HdIO.Input,
                destFile,
                millisToWholeSeconds(getElapsedMs()),
                HdTaskResult.Success
            )
            // 生成字幕文件

            val subtitleFile = destFile.srtFileName(EnVoiceOutputTextFormat.TEXT)
            // One subtitle carries the whole prompt text across the full durationMs.
            val subtitleList = arrayListOf<Subtitle>()
            subtitleList.add(createSubtitle(text, durationMs))
            SrtWriter.write(subtitleList, 1, subtitleFile)
            val waveGraphFile = destFile.audioTrackFileName(EnAudioWaveFormat.WG1)
            // Wave samples and time tags go to their own files beside the audio, and their paths
            // are stored in the row below.
            FileDataWriter.saveToText(samples, waveGraphFile.absolutePath)
            val tagFile = destFile.tagFileName()
            FileDataWriter.saveToText(timeTags, tagFile.absolutePath)
            val fileDbItem = FileExtItem().apply {
                filePath = destFile.absolutePath
                recognizeFilePath = subtitleFile.absolutePath
                state = "20"
                tasktag = null
                fileType = "RECORDER_PROMPT"
                waveGraphPath = waveGraphFile.absolutePath
                tagPath = tagFile.absolutePath
                // Creation time comes from the token manager's serviceTimeMs rather than the
                // device clock.
                createTime = publicBeanManager.serviceTimeMs
            }
            fileDbItem.setFileHighLightState(true)
            fileDbItem.insertOrReplace()
            val modifiedArgItem = AudioReviewArgItem()
            modifiedArgItem.filePath = destFile.absolutePath
            modifiedArgItem.isFirstEnter = true
            modifiedArgItem.page = EnPage.DEFAULT_PAGE
            // postValue is required because this block runs on Dispatchers.IO, and observers
            // receive the review arguments on the main thread.
            reviewArgLiveData.postValue(modifiedArgItem)

        }
    }

    /**
     * Lazy, so it is built on first use in onLifeCreate even though it is declared later.
     */
    private val fileNameBuilder by lazy {
        FileNameBuilder()
    }


}
