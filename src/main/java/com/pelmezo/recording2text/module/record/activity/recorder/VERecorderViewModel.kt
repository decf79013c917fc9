/*
 * Sets up and drives one voice-changer recording session and saves its result. On construction it
 * derives a base file name, points the RecordConfig at a path in the PCM directory with one
 * channel and the saved effect, and registers the RecorderController as the SDK listener.
 * startRecording chooses the audio source from the privacy flag and starts the SDK unless it is
 * already recording; stopRecording stops it only while it is recording. onSave runs on the IO
 * dispatcher: it moves the recording to its output path, logs a tracking event, writes the wave
 * and tag files, stores a database row and posts review arguments. The screen reads state through
 * LiveData fields, several of which are exposed under other names.
 */
package com.pelmezo.recording2text.module.record.activity.recorder

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pridaria.audio.core.RecSdkManager
import com.pridaria.audio.core.RecordConfig
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.common.storage.audioTrackFileName
import com.pelmezo.recording2text.common.storage.outputFile
import com.pelmezo.recording2text.common.storage.tagFileName
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFileEvent
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.models.MusicFilterType
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VERecorderViewModel(
    _context: Context,
    private val recorderConfig: RecordConfig,
    private val publicBeanManager: TokenManager,
    private val profileRecorder: RecorderPrefs,
    private val profileUserInfo: UserManager,
    profileApp: AppPreferences,
) : BaseViewModel() {

    /**
     * Fixed to MP3, and used for both the generated name and the file extension in init.
     */
    private val audioFormat = AudioFormat.MP3
    /**
     * Registered as the SDK listener in init; volume and isLongEnough read its volumeLiveData, and
     * addVolumeListener sets its callback.
     */
    val volumeData: RecorderController = RecorderController(null)
    private val nameLiveData = MutableLiveData<String>("")
    private val reviewArgLiveData = MutableLiveData<AudioReviewArgItem>()
    val progressLiveData = MutableLiveData<Int>()
    private val pausedLiveData = MutableLiveData(false)
    private val savedLiveData = MutableLiveData(false)
    private val trimmingLiveData = MutableLiveData(false)
    private val finishedLiveData = MutableLiveData<Boolean>()
    /**
     * Seeded once from profileApp.isNsEnabled; startRecording reads it through isPrivacyAccepted
     * to choose the source.
     */
    private val privacyAcceptedLiveData = MutableLiveData(profileApp.isNsEnabled)

    val isPrivacyAccepted: Boolean
        get() = privacyAcceptedLiveData.value == true

    val volume: Int
        get() {
            // Falls back to 0 until the controller has posted a value.
            return volumeData.volumeLiveData.value ?: 0
        }
    val recordName: String
        get() {
            return nameLiveData.value.orEmpty()
        }

    /**
     * This is the same LiveData object as privacyAcceptedLiveData, so observers receive the
     * privacy flag.
     */
    val pausedState: MutableLiveData<Boolean> = privacyAcceptedLiveData

    val reviewArgLiveDataGetter: MutableLiveData<AudioReviewArgItem> = reviewArgLiveData

    /**
     * This is the same object as pausedLiveData.
     */
    val savingLiveData: MutableLiveData<Boolean> = pausedLiveData

    val savedState: MutableLiveData<Boolean> = savedLiveData

    val trimmingState: MutableLiveData<Boolean> = trimmingLiveData

    val nameState: MutableLiveData<String> = nameLiveData

    val displayName: String
        get() = nameLiveData.value.nullToEmpty()

    val finishedState: MutableLiveData<Boolean> = finishedLiveData

    val recordFile: File
        get() = File(recorderConfig.filePath)

    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }

    /**
     * Assigned once in init and reused for the config path and for nameLiveData in startRecording.
     */
    private val fileBaseName: String


    val isLongEnough: Boolean
        get() {
            val time = volumeData.volumeLiveData.value ?: 0
            // The threshold is 1000, so a value of 999 gives false and 1000 gives true.
            return time >= TimeUnit.SECONDS.toMillis(1)
        }
    val isSaving: Boolean
        get() {
            return savedLiveData.value == true
        }
    val isFinished: Boolean
        get() {
            return finishedLiveData.value == true
        }



    init {
        // The builder gets an empty File and only the name without its extension is kept; the
        // directory comes from StoragePaths below.
        fileBaseName =
            fileNameBuilder.createNewFile(
                File(""),
                "VOICE_CHANGER_RECORDER",
                audioFormat
            ).nameWithoutExtension
        recorderConfig.apply {
            setFilePath(StoragePaths.getPcmDir() + File.separator + fileBaseName + "." + audioFormat.format)
            // This is only an initial value, because startRecording sets the source again on each
            // call.
            setSource(-1)
            setChannels(1)
            setMusicType(profileRecorder.effect)
        }
        RecSdkManager.initialize(_context)
        RecSdkManager.setListener(volumeData)
    }

    /**
     * Starts SDK music recording with the filter, then stores the type in the config so a later
     * startRecording passes it on.
     */
    fun applyFilter(context: Context, type: MusicFilterType) {
        RecSdkManager.startMusicRecording(context, type)
        recorderConfig.setMusicType(type)
    }

    suspend fun onSave(context: Context, file: File, samples: List<Short>, timeTagItems: List<TimeTag>, duration: Long) {
        withContext(Dispatchers.IO) {

            // Built from the displayed name and the format in profileRecorder, so it can differ
            // from the incoming file.
            val destFile = outputFile(recordName, profileRecorder.format)
            Logger.logWtf(TAG, "onSave ${destFile.absolutePath}    destFile:${destFile.absolutePath}")

            if(!file.absolutePath.equals(destFile.absolutePath)) {
                Logger.logWtf(TAG, "onSave 文件重命名")
                // The result of renameTo is ignored; the exists check below decides success or
                // failure.
                file.renameTo(destFile)
            }

            if (destFile.exists()) {
                // The tracked file is recordFile, the config path, not destFile.
                context.trackFileEvent(R.string.task_name_voice_changer_recorder, R.string.track_source_default,
                    HdIO.Input, recordFile, HdTaskResult.Success)
            }else{
                context.trackFileEvent(R.string.task_name_voice_changer_recorder, R.string.track_source_default,
                    HdIO.Input, recordFile, HdTaskResult.Fail)
                // Leaves early, so no wave, tag, database row or review post is produced and
                // reviewArgLiveData is not updated.
                return@withContext
            }

            // The wave and tag names derive from destFile, which keeps them paired with the audio.
            val waveFile = destFile.audioTrackFileName(EnAudioWaveFormat.WG1)
            FileDataWriter.saveToText(samples, waveFile.absolutePath)

            val tagFile = destFile.tagFileName()
            FileDataWriter.saveToText(timeTagItems, tagFile.absolutePath)

            val fileExtItem = FileExtItem().apply {
                filePath = destFile.absolutePath
                recognizeFilePath = ""
                state = "20"
                tasktag = null
                fileType = "VOICE_CHANGER_RECORDER"
                waveGraphPath = waveFile.absolutePath
                tagPath = tagFile.absolutePath
                createTime = publicBeanManager.serviceTimeMs.toLong()
            }
            // Set before insertOrReplace so the stored row carries the highlight.
            fileExtItem.setFileHighLightState(true)
            //插入到数据库
            fileExtItem.insertOrReplace()

            val item = AudioReviewArgItem().apply {
                filePath = destFile.absolutePath
                firstEnter = true
                page = EnPage.DEFAULT_PAGE
            }
            // Uses postValue because this runs on the IO dispatcher, not the main thread.
            reviewArgLiveData.postValue(item)
        }
    }

    fun addVolumeListener(callback: RecorderCallback) {
        // Replaces any earlier callback, so the controller holds only one callback at a time.
        this.volumeData.callback = callback
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        Logger.logWtf("", "onLifePause")
        // Refreshes the trimming flag from VIP status on every resume.
        trimmingLiveData.value = profileUserInfo.isVip
    }


    fun startRecording(context: Context) {
        // The recording source depends on the app setting
        if (isPrivacyAccepted) {
            // Runs on each start, so a changed flag takes effect on the next recording.
            recorderConfig.setSource(-1)
        } else {
            recorderConfig.setSource(2)
        }
        // When the SDK is already recording, the updated config is not applied, but the name is
        // still published below.
        if (!RecSdkManager.isRecording()) {
            RecSdkManager.startRecording(context, recorderConfig)
        }
        nameLiveData.setValue(fileBaseName)
    }

    fun stopRecording(context: Context) {
        // The guard means a second stop call does nothing.
        if (RecSdkManager.isRecording()) {
            RecSdkManager.stopRecording(context)
        }
    }

    companion object {
        private val TAG = "RecorderPromptViewModel"
    }
}
