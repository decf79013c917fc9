/*
 * Runs a live interpretation session: microphone audio from the recorder is passed to a speech
 * session, whose finished sentences are sent for translation and appended to the translation text,
 * while partial results update the highlighted subtitle. The ViewModel is the recorder's listener
 * and publishes volume, elapsed time, recorder state and session status through LiveData, using
 * postValue, which may be called from any thread. onCreate attaches the session callbacks, so it
 * has to run before recognition starts for results to reach the UI. Recording is started and
 * paused through toggleRecording, and onSave stops the recorder, then moves, describes and stores
 * the file. One session name, made lazily and cached in mFileName, links the audio, subtitle and
 * database record.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.recorder.AudioRecorderModel
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener
import com.pelmezo.recording2text.common.storage.audioTrackFileName
import com.pelmezo.recording2text.common.storage.outputFile
import com.pelmezo.recording2text.common.storage.tagFileName
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.feature.audio.millisToWholeSeconds
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.tracking.helpers.trackInputSuccess
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.recognition.result.SubtitleEditor
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.translation.repository.TranslateRepository
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.view.dialog.country.LanguageCountryHelper
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftResultType
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftStatus
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.enums.EnLanguageCountry
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.enums.RecordAbnormalType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.network.beans.FastTextTranslateBean
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit

class SimInterpretationViewModel(private val profileRecorder: RecorderPrefs, profileApp: AppPreferences, private val publicBeanManager: TokenManager, private val translateRepository: TranslateRepository) : BaseViewModel(), AudioRecorderListener {

    companion object {
        private const val TAG = "SimInterpretationViewModel"
    }

    /**
     * Receives this ViewModel as its listener, so captured bytes, volume, state and time come back
     * through the AudioRecorderListener overrides below.
     */
    private val audioProcessor = AudioRecorderModel(this, true, profileRecorder.format)
    private val aliCloudAudioRecognize = SpeechSubtitleSession()

    /**
     * Starts from the app preference; nothing in this class writes it afterwards.
     */
    val isAutoSave: MutableLiveData<Boolean> = MutableLiveData(profileApp.isNsEnabled)

    val volume: MutableLiveData<Double> = MutableLiveData<Double>()

    val oldTime: MutableLiveData<Long> = MutableLiveData<Long>()
    private val audioStatus: MutableLiveData<Int> = MutableLiveData<Int>()

    val subtitleHighlighter: HighlightedText = HighlightedText()
    val translationResult: TextAccumulator = TextAccumulator()
    val isRotated: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Holds the user's VIP status, set in onCreate.
     */
    val simInterpretation: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Recording flag: true while audio is being captured, read by isRecordingValue and
     * toggleRecording.
     */
    val simInterpretation1: MutableLiveData<Boolean> = MutableLiveData(false)

    var mFileName: MutableLiveData<String?> = MutableLiveData<String?>()
        private set

    val audioReviewArg: MutableLiveData<AudioReviewArgItem> = MutableLiveData<AudioReviewArgItem>()
    private val countrySelectHelper: LanguageCountryHelper = LanguageCountryHelper()

    val sourceLanguage: MutableLiveData<EnLanguageCountry?> = MutableLiveData<EnLanguageCountry?>()

    val targetLanguage: MutableLiveData<EnLanguageCountry?> = MutableLiveData<EnLanguageCountry?>()

    val translateBtn1: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val translateBtn2: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val isPause: MutableLiveData<Boolean?> = MutableLiveData(false)

    val abnormalType: MutableLiveData<Int?> = MutableLiveData<Int?>()
    /**
     * Main-thread scope for translation requests; cancelling it in onCleared also cancels requests
     * still in flight.
     */
    private val mainScope: CoroutineScope = MainScope()

    val end: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val position: MutableLiveData<Int> = MutableLiveData<Int>()
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }

    /**
     * Swaps by calling the two setters with the old values. For source ZH_CN and target EN_GB,
     * setTargetLanguage(EN_GB) sets target to ZH_CN and source to EN_GB, then
     * setSourceLanguage(ZH_CN) sets target to ZH_CN, leaving source EN_GB and target ZH_CN.
     */
    fun swapLanguages() {
        val sourceLang = getSourceLanguageOrDefault()
        val targetLang = getTargetLanguageOrDefault()
        setTargetLanguage(targetLang)
        setSourceLanguage(sourceLang)
    }

    fun getTargetLanguageOrDefault(): EnLanguageCountry {
        return targetLanguage.getValue() ?: EnLanguageCountry.EN_GB
    }


    fun getSourceLanguageOrDefault(): EnLanguageCountry {
        return sourceLanguage.getValue() ?: EnLanguageCountry.ZH_CN
    }

    // Returns the current session name, creating and storing one on first use
    fun getOrCreateSessionName(): String {
        val current = mFileName.getValue()
        if (current != null && current.isNotEmpty()) {
            return current
        }
        // Reached only when no name is cached or the cached name is empty. The new name is stored
        // so later calls, including the two in saveRecording, return the same name.
        val name = fileNameBuilder.createNewFile(
            File(""),
            "SIMULTANEOUS_INTERPRETATION",
            profileRecorder.format
        ).nameWithoutExtension
        mFileName.setValue(name)
        return name
    }

    /**
     * Joins the localized source and target language names with a hyphen, source first, falling
     * back to ZH_CN and EN_GB when unset.
     */
    fun formatLanguagePair(context: Context): String {
        val resourceId = countrySelectHelper.getLanguageNameResId(getSourceLanguageOrDefault())
        val FileExtItemResourceId =
            countrySelectHelper.getLanguageNameResId(getTargetLanguageOrDefault())
        return String.format(
            "%s-%s",
            context.getString(resourceId),
            context.getString(FileExtItemResourceId)
        )
    }

    fun isRecordingValue(): Boolean {
        return simInterpretation1.value ?: false
    }

    /**
     * True from 1000 ms of recorded time on; 999 ms, or no time received yet (taken as 0), gives
     * false.
     */
    fun hasMinimumDuration(): Boolean {
        val time = oldTime.value ?: 0
        return time >= TimeUnit.SECONDS.toMillis(1)
    }

    /**
     * Reads isRotated, which startRecording sets to true.
     */
    fun isSavingValue(): Boolean {
        return isRotated.value ?: false
    }

    fun toggleRecording() {
        if (isRecordingValue()) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    /**
     * The session name is created before capture so the save path later matches the recording.
     * Recognition starts only when the time-limit check with 0 passes, but audio capture starts
     * either way.
     */
    fun startRecording() {
        isRotated.setValue(true)
        simInterpretation1.setValue(true)
        getOrCreateSessionName()
        if (!AppPreferences.getInstance().isTimeLimitExceeded(0)) {
            aliCloudAudioRecognize.startRecognition(
                countrySelectHelper.getRecognitionToken(
                    getSourceLanguageOrDefault()
                )
            )
        }
        audioProcessor.startRecord()
    }

    /**
     * Pauses rather than stops the recorder, so the audio file is finalized only when onSave calls
     * stopRecord.
     */
    fun stopRecording() {
        aliCloudAudioRecognize.stopRecognition()
        audioProcessor.pauseRecord()
        simInterpretation1.setValue(false)
    }

    /**
     * Stops recognition only; the recorder keeps running.
     */
    fun stopAudioProcessor() {
        aliCloudAudioRecognize.stopRecognition()
    }

    /**
     * Despite its name, it writes sourceLanguage with the argument. If the argument equals the
     * current target, the old source moves to target, so choosing the target as source swaps the
     * pair instead of making both equal.
     */
    fun setTargetLanguage(enLanguageCountry: EnLanguageCountry) {
        val language = getSourceLanguageOrDefault()
        if (enLanguageCountry == getTargetLanguageOrDefault()) {
            targetLanguage.setValue(language)
        }
        sourceLanguage.setValue(enLanguageCountry)
    }

    /**
     * Writes targetLanguage with the argument; if the argument equals the current source, the old
     * target moves to source, so both sides never end up the same through this path.
     */
    fun setSourceLanguage(enLanguageCountry: EnLanguageCountry) {
        val language = getSourceLanguageOrDefault()
        val targetLang = getTargetLanguageOrDefault()
        if (enLanguageCountry == language) {
            sourceLanguage.setValue(targetLang)
        }
        targetLanguage.setValue(enLanguageCountry)
    }

    /**
     * Each captured chunk is passed straight to the recognition session.
     */
    override fun onAudioRecorderModelBytes(bytes: ByteArray) {
        aliCloudAudioRecognize.feedAudio(bytes)
    }

    override fun onAudioRecorderModelVolumeChange(d: Double) {
        volume.postValue(d)
    }

    override fun onAudioRecorderState(i: Int) {
        audioStatus.postValue(i)
    }

    /**
     * Copies the recorder's time onto the session's startTime before publishing it, so
     * hasMinimumDuration and the session see the same value.
     */
    override fun onAudioRecorderTime(j: Long) {
        aliCloudAudioRecognize.startTime = j
        oldTime.postValue(j)
    }

    override fun onAudioRecorderAbnormal(type: RecordAbnormalType?) {
    }

    override fun onCleared() {
        mainScope.cancel()
        super.onCleared()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // START, RUNNING and CONNECTING post true to end, STOP and DISCONNECTING post false, and
        // any other status leaves end unchanged.
        aliCloudAudioRecognize.statusCallback = ({ status: EnAliMicrosoftStatus ->
            Logger.logWtf(
                TAG,
                "statusCallback $status"
            )
            when (status) {
                EnAliMicrosoftStatus.START, EnAliMicrosoftStatus.RUNNING, EnAliMicrosoftStatus.CONNECTING -> this.end.postValue(
                    true
                )

                EnAliMicrosoftStatus.STOP, EnAliMicrosoftStatus.DISCONNECTING -> this.end.postValue(
                    false
                )

                else -> {}
            }
        })
        // Every result marks translateBtn1, but only A_STRING_END results, which are completed
        // sentences, are translated into the current target language.
        aliCloudAudioRecognize.resultTypeCallback = ({ type: EnAliMicrosoftResultType, text: String ->
            this.translateBtn1.postValue(true)
            if (type === EnAliMicrosoftResultType.A_STRING_END) {
                this@SimInterpretationViewModel.mainScope.launch {
                    val response: FastTextTranslateBean =
                        this@SimInterpretationViewModel.translateRepository.translateFastSuspend(
                            text, getTargetLanguageOrDefault()
                        )
                    Logger.logWtf(
                        TAG,
                        "fastTranslate " + type + " " + text
                    )
                    // Response code 10000 is treated as success. Other codes append an empty
                    // string, so a failed sentence adds no text.
                    if (response.code == 10000) {
                        this@SimInterpretationViewModel.translateBtn2.postValue(true)
                        this@SimInterpretationViewModel.translationResult.appendText(response.txtcontent)
                    } else {
                        this@SimInterpretationViewModel.translationResult.appendText("")
                    }
                    this@SimInterpretationViewModel.translateBtn1.postValue(true)
                }
            }
        })
        // Passes the finished text, the text still changing and the text to highlight to the
        // highlighter on every update.
        aliCloudAudioRecognize.sentenceCallback = ({ aStringEnd: String, aStringChanging: String, highLightString: String ->
            this.subtitleHighlighter.updateHighlighted(
                aStringEnd,
                aStringChanging,
                highLightString
            )
        })
        simInterpretation.setValue(UserManager.getInstance().isVip)
    }

    /**
     * Records Success if the moved file exists and Fail otherwise, both with the duration in whole
     * seconds. The extra input-success event is sent only for VIP users under the time limit.
     */
    private fun showSaveResult(context: Context, file: File) {
        if (file.exists()) {
            context.trackFileEventWithDuration(
                R.string.info_caseAudio,
                R.string.info_uploadAudioSuccess,
                HdIO.Input,
                file,
                millisToWholeSeconds(audioProcessor.recordedDurationMs),
                HdTaskResult.Success
            )
        } else {
            context.trackFileEventWithDuration(
                R.string.info_caseAudio,
                R.string.info_uploadAudioSuccess,
                HdIO.Input,
                file,
                millisToWholeSeconds(audioProcessor.recordedDurationMs),
                HdTaskResult.Fail
            )
        }
        if (UserManager.getInstance().isVip) {
            if (!AppPreferences.getInstance().isTimeLimitExceeded(0)) {
                context.trackInputSuccess(
                    R.string.info_label,
                    R.string.info_caseAudio,
                    millisToWholeSeconds(audioProcessor.recordedDurationMs)
                )
            }
        }
    }

    suspend fun onSave(
        context: Context,
        shorts: List<Short>,
        list: List<TimeTag>,
        translationText: String
    ) {
        // The recording ends here, so its writer completes the file before it is moved.
        audioProcessor.stopRecord()
        val file = audioProcessor.audioFile
        saveRecording(context, file, shorts, list, translationText)
    }


    // Moves the recording to its final name, writes waveform, tags, subtitles and translation, then stores the file record
    private suspend fun saveRecording(
        context: Context,
        file: File,
        shorts: List<Short>,
        list: List<TimeTag>,
        translationText: String
    ) = withContext(Dispatchers.IO) {
        // Target path comes from the session name and recorder format, so it matches the name made
        // at startRecording.
        val outputFile = outputFile(
            getOrCreateSessionName(),
            profileRecorder.format
        )
        Logger.logWtf(
            TAG,
            "onSave " + file.getAbsolutePath() + "    destFile:" + outputFile.getAbsolutePath()
        )
        // If the recorder already wrote to the final path, no move is needed. Otherwise rename is
        // tried first, and when it fails the file is copied with overwrite and the source deleted.
        if (!file.getAbsolutePath().equals(outputFile.getAbsolutePath())) {
            Logger.logWtf(
                TAG,
                "onSave 文件重命名"
            )
            if (!file.renameTo(outputFile)) {
                file.copyTo(outputFile, overwrite = true)
                file.delete()
            }
        }
        // Runs after the move so the existence check is made on the final path.
        showSaveResult(context, outputFile)
        val waveGraphFile = outputFile.audioTrackFileName(EnAudioWaveFormat.WG1)
        // Waveform samples and time tags go to files derived from the final audio path, and those
        // paths are stored on the record below.
        FileDataWriter.saveToText(shorts, waveGraphFile.getAbsolutePath())
        val tagFile = outputFile.tagFileName()
        FileDataWriter.saveToText(list, tagFile.getAbsolutePath())
        val fileExtItem = FileExtItem()
        fileExtItem.filePath = outputFile.getAbsolutePath()
        val path: String = StoragePaths.getSrtDir().toString() + File.separator + getOrCreateSessionName() + ".srt"
        // The subtitle path is set on the record only when writing the SRT succeeds, so a failed
        // write leaves it unset.
        if (SubtitleEditor.saveSubtitles(aliCloudAudioRecognize.subtitles, File(path))) {
            fileExtItem.recognizeFilePath = path
        }

        // An empty translation writes no file. Otherwise the timestamp in the name gives each save
        // its own file, and the path is kept only if the write succeeds.
        if (translationText.length > 0) {
            val translateFilePath: String =
                (StoragePaths.getTextDir().toString() + File.separator + "translate_" + System.currentTimeMillis()) + ".txt"
            if (FileDataWriter.saveText(translationText, translateFilePath)) {
                fileExtItem.setTranslateFilePath(translateFilePath)
            }
        }

        fileExtItem.state = "20"
        fileExtItem.tasktag = null
        fileExtItem.fileType = "SIMULTANEOUS_INTERPRETATION"
        fileExtItem.waveGraphPath = waveGraphFile.getAbsolutePath()
        fileExtItem.tagPath = tagFile.getAbsolutePath()
        // Creation time comes from the token manager's service time rather than the device clock.
        fileExtItem.createTime = publicBeanManager.serviceTimeMs
        fileExtItem.setFileHighLightState(true)
        // Record is stored only after all side files are written, so it holds every path that was
        // saved.
        fileExtItem.insertOrReplace()
        val audioReviewArgItem = AudioReviewArgItem()
        audioReviewArgItem.filePath = outputFile.getAbsolutePath()
        audioReviewArgItem.firstEnter = true
        audioReviewArgItem.page = EnPage.DEFAULT_PAGE
        // postValue is used because this block runs on Dispatchers.IO. Observers receive the final
        // path and open it as a first visit on the default page.
        audioReviewArg.postValue(audioReviewArgItem)
    }
}
