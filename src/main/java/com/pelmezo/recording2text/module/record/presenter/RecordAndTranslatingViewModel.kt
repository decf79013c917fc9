/*
 * Runs a live recording session that feeds microphone audio to one of two speech recognizers and
 * turns their results into on-screen text, subtitles and saved files. startRecording reads the
 * scene language's isTx flag. When it is false, recorderModel records and passes each byte chunk
 * to a SpeechTranscriber made by startTranscribe. When it is true, recorderModel stays paused and
 * an AsrService, started on its own thread, reads audio through audioRecordReader. Callbacks from
 * both recognizers are moved to the main thread through viewModelScope: partial results rewrite
 * viewStateLive, and sentence ends go through updateSubtitle into textChangeModel. saveAudio stops
 * the session, and finishRecording writes the audio, subtitle and track files and publishes the
 * result on audioReviewSubject.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.alibaba.idst.util.SpeechTranscriberCallback
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.feature.audio.millisToWholeSeconds
import com.pelmezo.recording2text.broadcast.refreshAliToken
import com.pelmezo.recording2text.broadcast.refreshTxToken
import com.pelmezo.recording2text.recorder.AudioRecordReader
import com.pelmezo.recording2text.recorder.AudioRecorderModel2
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.enums.RecordAbnormalType
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.record.ali.AliResultBean
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean
import com.pelmezo.recording2text.network.beans.translate.TxAccessTokenBean
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.ui.bean.ViewState
import com.pelmezo.recording2text.recognition.result.Segment
import com.pelmezo.recording2text.recognition.result.TextChangeModel
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.tracking.helpers.trackInputSuccess
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.util.touch.toJsonOrEmpty
import com.google.gson.Gson
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import speech.asr.core.AsrService
import speech.asr.core.callback.AudioCallback
import speech.asr.core.config.AsrConfig
import speech.asr.core.config.ConnectionInfo
import speech.asr.core.config.RecognizerParams
import speech.asr.core.error.NetworkError
import speech.asr.core.error.NetworkErrorInfo
import app.crypto.sign.HmacSigner
import java.io.File

private const val TAG = "RecordAndTranslatingViewModel"

class RecordAndTranslatingViewModel(
    context: Context,
    private val recorderPrefs: RecorderPrefs,
    private val userManager: UserManager,
    private val appPrefs: AppPreferences,
) :
    BaseViewModel(), SpeechTranscriberCallback, AudioCallback {
    // nls相关
    private var speechTranscriber: SpeechTranscriber? = null //语音听写类
    /**
     * Set by saveAudio and cleared inside its coroutine just before the session is stopped, so
     * each save request stops the session once.
     */
    private var audioSavePending = false
    /**
     * True from startRecording until onStopRecorder; reInit restarts a recognizer only while this
     * is true.
     */
    var recording = false // 录音中
        private set
    private var asrService: AsrService? = null
    /**
     * Stamped with elapsedRealtime whenever either recognizer reports that a transcription task
     * started.
     */
    private var cachedTimeMs: Long = 0
    /**
     * Re-read from the scene language in startRecording and reInit; it picks which recognizer
     * receives audio and how stopping pauses the recorder.
     */
    private var isTx = false // 选中的识别语言是腾讯
    private var nlsClient = NlsClient()
    /**
     * Replaced by saveAudio with the caller's levels and handed to the save in finishRecording.
     */
    private var voiceVolumes = ArrayList<Short>()
    private var tags: List<TimeTag> = ArrayList()
    /**
     * Read once at construction, so a changed auto-wrap setting only affects a new view model; it
     * gates both blank-line rules in updateSubtitle.
     */
    private val autoWrap = RecognizeTextPrefs.isAutoWrapEnabled(context)

    /**
     * Extension of the configured recorder format, used for the saved audio path and for the name
     * check in validateFileName.
     */
    val fileExtension: String = recorderPrefs.format.format

    var recordName = ""
    /** The generated name a blank or clashing title falls back to. */
    var defaultRecordName = ""
    var translationText = ""
    /**
     * Only used by finishRecording, and only when no subtitle was produced during the session.
     */
    var pendingText = ""

    /**
     * Incremented on every sentence end, even one without a payload, and passed to textChangeModel
     * as the sentence index.
     */
    private var sentenceCount = 0

    /**
     * Offset in ms added to recognizer segment times. commitSentence sets it to recordDurationMs
     * when a task ends. Example: a task ends at 30000 ms and the next one reports a segment at
     * 1200, so the subtitle starts at 31200.
     */
    private var cacheDistance: Long = 0

    /**
     * The payload time of the latest sentence end; commitSentence adds it to totalDistance.
     */
    private var distanceTime: Long = 0 // 当前句子的时间间隔

    private var totalDistance: Long = 0 // 当前句子的总时间间隔

    /**
     * Characters appended since the last automatic blank line; updateSubtitle resets it whenever
     * it inserts one.
     */
    private var sentenceCharCount = 0

    /**
     * timeOut of the previous subtitle. The value 0 means no sentence yet, which turns off the
     * 5000 ms gap check.
     */
    private var lastSubtitleEndTime = 0L

    /**
     * Recorder time (timeLive) at the previous sentence end, passed to textChangeModel as the
     * start of the next segment.
     */
    private var lastSegmentTime = 0L

    // --- 对外暴露的 Subject ---
    val audioReviewSubject: PublishSubject<AudioReviewArgItem> = PublishSubject.create()
    /**
     * Emits the completion message when a transcription task ends, and an empty string when an
     * isTx session stops.
     */
    val textSubject: PublishSubject<String> = PublishSubject.create()
    val recognitionStateSubject: PublishSubject<Boolean> = PublishSubject.create() // 识别状态更新
    val volumeSubject: PublishSubject<Double> = PublishSubject.create()
    val timeSubject: PublishSubject<Long> = PublishSubject.create()
    /**
     * Emits true when the session ends because of a DEFAULT recorder abnormality or a NetworkError
     * while setting up AsrService.
     */
    val streamingSubject: PublishSubject<Boolean> = PublishSubject.create()

    // --- 录音模型（LiveData 为主） ---
    val recordingLive = MutableLiveData(false)
    val txLive = MutableLiveData(false)
    val nsEnabledLive = MutableLiveData(appPrefs.isNsEnabled)
    val errorLive = MutableLiveData<Int>()
    val stateLive = MutableLiveData(0)
    val lastStateLive = MutableLiveData(0)
    val timeLive = MutableLiveData(0L)
    val fullScreenLive = MutableLiveData(false)
    /** Length of the text on screen, and its length without surrounding blanks. */
    val textLengthLive = MutableLiveData(0)
    val wordCountLive = MutableLiveData(0)

    /**
     * Latest recorder time in ms, written on the main thread. saveAudio rejects values under 1000,
     * and commitSentence copies it into cacheDistance.
     */
    var recordDurationMs: Long = 0
    var volume: Double = 0.0
    /**
     * Refreshed when a task starts and on every partial result from either recognizer.
     */
    var lastEventTimeMs: Long = 0
    var elapsedStartMs: Long = 0
    var lastHintTimeMs: Long = 0

    private val gson = Gson()

    // --- 内部组件 ---
    private var textChangeModel = TextChangeModel(object : TextChangeModel.Listener {
        override fun onSubtitlesUpdated(list: List<Subtitle>, text: String, item: Segment) {
        }

        override fun onBacklogChanged(backlog: Boolean) {
            recognitionStateSubject.onNext(backlog)
        }

        override fun onEditFailed() {
        }
    })
    /**
     * Time, volume and abnormal callbacks switch to Main before touching LiveData or subjects;
     * state callbacks go straight to resultSubject on the caller's thread.
     */
    private var recorderModel =
        AudioRecorderModel2(
            object : AudioRecorderListener {
                override fun onAudioRecorderState(state: Int) {
                    resultSubject.onNext(state)
                }

                override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
                    // Only the DEFAULT abnormality ends the session; other types are ignored.
                    if (type == RecordAbnormalType.DEFAULT) viewModelScope.launch(Dispatchers.Main) {
                        stopRecordingSession()
                        streamingSubject.onNext(true)
                    }
                }

                override fun onAudioRecorderTime(time: Long) {
                    viewModelScope.launch(Dispatchers.Main) {
                        recordDurationMs = time
                        timeLive.value = time
                        timeSubject.onNext(time)
                    }
                }

                override fun onAudioRecorderModelVolumeChange(value: Double) {
                    viewModelScope.launch(Dispatchers.Main) {
                        volumeSubject.onNext(value)
                    }
                }

                override fun onAudioRecorderModelBytes(bytes: ByteArray) {
                    // get bytes还是需要有，这里要送给asr
                    if (!isTx) {
                        // Chunks that arrive while no transcriber exists are dropped.
                        val transcriber = speechTranscriber ?: return
                        val n = transcriber.sendAudio(bytes, bytes.size)
                        // A negative return stops the transcriber, but the recorder keeps running,
                        // so later chunks go to the stopped transcriber.
                        if (n < 0) {
                            Logger.logVerbose("RecordAndTranslatingViewModel", "Failed to send audio!")
                            transcriber.stop()
                        }
                    }
                }
            },
            true,
            recorderPrefs.format
        )
    /**
     * Built from recorderModel and its own listener; the !! throws during construction if the
     * listener is null.
     */
    private var audioRecordReader: AudioRecordReader =
        recorderModel.listener?.let { AudioRecordReader(recorderModel, it) }!!
    val viewStateLive = MutableLiveData(ViewState())


    private var recognizerParams: RecognizerParams? = null

    // --- 文本累积 ---
    var fullText = "" // 已确定的句子的累积
    /**
     * Cleared when a task starts and when a sentence end carries non-blank text; a blank partial
     * result keeps the previous value.
     */
    private var partialText = "" // 当前未确定的句子的累积

    private var recordLabel = ""

    /**
     * Raised by reInit and consumed by handleTokenRefresh. The reInit that handleTokenRefresh
     * calls raises the flag again, so each later failure restarts and requests a token again.
     */
    private var txReinitPending = false
    private var nonTxStopPending = false

    /**
     * Default config, built the first time AsrService is started.
     */
    private val asrConfig: AsrConfig by lazy { AsrConfig.AsrConfigBuilder().build() }

    /**
     * These three beans are reused and changed in place by every buildSubtitleJson call.
     */
    private var aliResult = AliResultBean()
    private var payloadBean = AliResultBean.PayloadBean()
    private var headerBean = AliResultBean.HeaderBean()

    private var saveInProgress = false

    /**
     * onStopRecorder runs first so recording is false and transcription is stopped before the
     * recorder itself stops.
     */
    private fun stopRecordingSession() {
        onStopRecorder()
        recorderModel.stopRecord()
    }

    /**
     * Converts an AsrService ConnectionInfo into the same JSON shape the SpeechTranscriber
     * delivers, so both paths share updateTextFromJson and onSentenceEndJson. It maps host to
     * result, readTimeout to startTime and heartbeat to time. A null info yields an empty string.
     */
    private fun buildSubtitleJson(info: ConnectionInfo?, idx: Int, headerName: String?): String {
        if (info == null) return ""
        payloadBean.result = info.host
        payloadBean.index = idx
        payloadBean.startTime = info.readTimeout.toLong()
        payloadBean.time = info.heartbeat.toLong()
        headerBean.name = headerName
        aliResult.header = headerBean
        aliResult.payload = payloadBean
        return aliResult.toJsonOrEmpty()
    }

    /**
     * Acts only if the flag for the current recognizer is raised. It clears the flag, restarts
     * through reInit and then requests a fresh token for that recognizer.
     */
    private fun handleTokenRefresh() {
        if (isTx) {
            if (txReinitPending) {
                txReinitPending = false
                reInit()
                refreshTxToken()
            }
        } else {
            if (nonTxStopPending) {
                nonTxStopPending = false
                reInit()
                refreshAliToken()
            }
        }
    }

    /**
     * Shifts the sentence by cacheDistance, adds blank lines for long pauses or long runs of text,
     * appends the result to fullText and stores it in textChangeModel.
     */
    private fun updateSubtitle(payload: AliResultBean.PayloadBean, aliResult: AliResultBean?, lastSegmentTime: Long, endTime: Long) {
        Logger.logWtf(TAG, "setSubtitle_payIndex" + payload.index)
        val subtitle = Subtitle()
        var startTime = payload.startTime
        var endTime2 = payload.time
        if (cacheDistance > 0) {
            Logger.logWtf(TAG, "mCacheDistance：" + cacheDistance)
            startTime += cacheDistance
            endTime2 += cacheDistance
        }
        subtitle.timeIn = startTime
        subtitle.timeOut = endTime2
        subtitle.text = payload.result

        Logger.logInfo("MGC", "setSubtitle startTime=" + subtitle.timeIn + "---endTime=" + subtitle.timeOut + "---mCacheDistance=" + cacheDistance)

        // 判断当前两句话的时间间隔 是否超过阈值，超过则增加空行，首句不加
        if (sentenceCharCount != 0 && textChangeModel.getSubtitles().isNotEmpty() && lastSubtitleEndTime > 0L) {
            Logger.logVerbose(
                TAG, "当前两句话的间隔时长：" + subtitle.timeIn + "-" + lastSubtitleEndTime + "-" + cacheDistance
            )
            if ((subtitle.timeIn - lastSubtitleEndTime) > 5000 && autoWrap) {
                subtitle.text = "\n\n" + payload.result
                sentenceCharCount = 0
            }
        }

        // 添加换行符
        sentenceCharCount += subtitle.text.length
        if (sentenceCharCount > 100 && autoWrap) {
            subtitle.text = subtitle.text + "\n\n"
            sentenceCharCount = 0
        }
        fullText += subtitle.text
        // The payload gets the wrapped text, so the stored subtitle and fullText hold identical
        // text.
        payload.result = subtitle.text
        // The segment is marked final only when the header name is exactly "SentenceEnd".
        textChangeModel.addAliResult(sentenceCount, payload, "SentenceEnd" == (aliResult?.header?.name ?: null), lastSegmentTime, endTime)
        lastSubtitleEndTime = subtitle.timeOut
    }

    private fun startTranscribe() {
        // Nothing starts once the time limit is used up.
        if (AppPreferences.getInstance().isTimeLimitExceeded(0L)) return
        // 1. 如果不存在token，请求刷新
        if (TextUtils.isEmpty(TokenManager.getInstance().getAliTaskToken())) {
            // Only a refresh is requested here; the transcriber starts on a later call, once a
            // token exists.
            refreshAliToken()
            return
        }

        // 3. 创建speechTranscriber类, 设置参数并且启动实时语音听写过程.
        Logger.logWtf(TAG, "startTranscribe")
        // Any previous transcriber is stopped before it is replaced, so one at most receives
        // bytes.
        speechTranscriber?.stop()
        speechTranscriber = nlsClient.createTranscriberRequest(this)
        speechTranscriber?.setToken(TokenManager.getInstance().getAliTaskToken())
        Logger.logWtf(TAG, "startTranscribe token")
        speechTranscriber?.setAppkey(RecognizeTextPrefs.getRecognizeSceneLanguage(AppContext.context).appKey)
        Logger.logWtf(TAG, "startTranscribe  key")

        //设置语音识别是否启用标点预测
        speechTranscriber?.enablePunctuationPrediction(true)

        //设置是否启用中间结果返回
        speechTranscriber?.enableIntermediateResult(true)

        speechTranscriber?.enableInverseTextNormalization(true)

        speechTranscriber?.start()
    }

    /**
     * Builds AsrService from the cached isTx token and language app key, then starts it reading
     * from audioRecordReader. A missing credential token only requests a refresh.
     */
    private fun startTxTranscribe() {
        if (TextUtils.isEmpty(TokenManager.getInstance().txCredentialToken)) {
            Logger.logWtf(TAG, "请求刷新token")
            refreshTxToken()
            return
        }
        Logger.logWtf(TAG, "startTxTranscribe")
        val token: TxAccessTokenBean = TokenManager.getInstance().txToken
        val signer = HmacSigner(token.credentials.tmpsecretkey)
        // A NetworkError from building or configuring the service ends the recording session the
        // same way an abnormal recorder stop does.
        try {
            asrService = AsrService(
                AppContext.context, token.appid,
                0,
                token.credentials.tmpsecretid,
                token.credentials.tmpsecretkey,
                token.credentials.token,
                signer
            )
            val languageBean: AliLanguageBean = RecognizeTextPrefs.getRecognizeSceneLanguage(AppContext.context)
            val builder = RecognizerParams.RecognizerParamsBuilder()
            builder.setEngineConfig(audioRecordReader)
            builder.setEngineModel(languageBean.appKey)
            builder.setSilenceTimeout(1)
            builder.setSampleRate(0)
            builder.setBitDepth(0)
            builder.setChannelCount(0)
            builder.setEncodeType(1)
            recognizerParams = builder.build()
            // start runs on a new thread rather than the caller's; exceptions thrown there are not
            // caught by the handler below.
            Thread { asrService?.start(recognizerParams, this@RecordAndTranslatingViewModel, null, asrConfig) }.start()
        } catch (e: NetworkError) {
            e.printStackTrace()
            viewModelScope.launch(Dispatchers.Main) {
                stopRecordingSession()
                streamingSubject.onNext(true)
            }
        }
    }

    /**
     * Asks the current service one of two status questions on a new thread and discards the
     * answer; a null service does nothing.
     */
    private fun runAsrActionAsync(cancel: Boolean) {
        Thread {
            val service = asrService
            if (service != null) {
                if (cancel) {
                    service.isRunning()
                } else {
                    service.isActive()
                }
            }
        }.start()
    }

    /**
     * Shows a partial result after the committed text. Example: fullText "Hello." (6) and partial
     * "How are" (7) give count 6, index 13 and label "Hello.How are". enabled is set only when
     * both texts are non-empty.
     */
    private fun updateTextFromJson(json: String?) {
        val aliResultJson = gson.fromJson(json, AliResultBean::class.java)
        val payload = aliResultJson.payload
        if (payload != null && !TextUtils.isEmpty(payload.result)) {
            partialText = payload.result
        }
        val body = viewStateLive.value
        if (!TextUtils.isEmpty(fullText) && !TextUtils.isEmpty(partialText)) {
            body?.enabled = true
            body?.count = fullText.length
            body?.index = fullText.length + partialText.length
            body?.label = fullText + partialText
        } else {
            body?.enabled = false
            body?.label = fullText + partialText
        }
        // The same ViewState object is assigned back so observers are notified of the in-place
        // changes.
        viewStateLive.value = body
    }

    /**
     * Called from onSuccess. It commits with an empty string, like onTranscriptionCompleted does
     * on the other path.
     */
    private fun onTxFinish() {
        Logger.logWtf(TAG, "识别结果：识别结束")
        viewModelScope.launch(Dispatchers.Main) {
            commitSentence("")
        }
    }

    /**
     * Mirrors onTranscriptionStarted for the isTx path. startRecording calls it right after
     * startTxTranscribe, whether or not the service came up.
     */
    private fun onTxStart() {
        Logger.logWtf(TAG, "识别结果:启动识别")
        viewModelScope.launch(Dispatchers.Main) {
            saveInProgress = true
            partialText = ""
            cachedTimeMs = SystemClock.elapsedRealtime()
            lastEventTimeMs = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Handles a final sentence. It records the timing, appends the subtitle, trims the result to
     * decide whether the partial text is consumed, then updates the selection state.
     */
    private fun onSentenceEndJson(json: String?) {
        val aliResultJson = gson.fromJson(json, AliResultBean::class.java)
        val payload = aliResultJson.payload
        sentenceCount++
        if (payload == null) return

        distanceTime = payload.time
        Logger.logInfo("MGC", "onSentenceEnd" + " startTime=" + payload.startTime + "---endTime=" + payload.time + "---mDistanceTime=" + distanceTime)

        // Subtitle count before this sentence is added; a value above 0 means an earlier sentence
        // exists.
        val index = textChangeModel.getSubtitles().size
        // Safe to unwrap because timeLive starts at 0L.
        val endTime = timeLive.value!!
        // 前端字幕回调显示
        updateSubtitle(payload, aliResultJson, lastSegmentTime, endTime)
        lastSegmentTime = endTime

        // 去掉首尾空白字符
        var max = payload.result.length - 1
        var min = 0
        var empty = false
        while (min <= max) {
            val index: Int = if (!empty) min else max
            val isWhitespace: Boolean = payload.result[index] <= ' '
            if (!empty) {
                if (!isWhitespace) {
                    empty = true
                } else {
                    min++
                }
            } else {
                if (!isWhitespace) {
                    break
                }
                max--
            }
        }
        payload.result = payload.result.subSequence(min, max + 1).toString()
        if (!TextUtils.isEmpty(payload.result)) {
            partialText = ""
        }
        if (viewStateLive.value == null) {
            viewStateLive.value = ViewState()
        }
        val body = viewStateLive.value
        if (!TextUtils.isEmpty(fullText) && index > 0) {
            body?.enabled = true
            // count is where the newest sentence starts. Example: fullText 40 characters and a
            // last subtitle of 12 give 28.
            body?.count = fullText.length - textChangeModel.getSubtitles()[textChangeModel.getSubtitles().size - 1].textLength
            body?.index = fullText.length + partialText.length
            body?.label = fullText + partialText
        } else {
            body?.enabled = false
            body?.label = fullText + partialText
        }
        viewStateLive.value = body
    }

    /**
     * A null text skips the emit. cacheDistance becomes the current recording time, so the next
     * task's segment times follow on from this point.
     */
    private fun commitSentence(text: String?) {
        if (text != null) {
            textSubject.onNext(text)
        }
        totalDistance += distanceTime
        cacheDistance = recordDurationMs
        textChangeModel.setCacheTime(cacheDistance)
    }

    /**
     * On the non-isTx path the recorder is paused, not stopped. stopTranscription then calls
     * reInit, which only raises a pending flag because recording is already false.
     */
    fun onStopRecorder() {
        Logger.logWtf(TAG, "onStopRecorder")
        recording = false
        if (!isTx) {
            recorderModel.pauseRecord()
        }
        stopTranscription()
        if (isTx) {
            textSubject.onNext("")
        }
    }

    /**
     * On the isTx path the recorder stays paused because AsrService reads audio through
     * audioRecordReader. On the other path the transcriber is started before the recorder, so the
     * first chunks have a target.
     */
    fun startRecording() {
        recording = true
        elapsedStartMs = SystemClock.elapsedRealtime()
        lastEventTimeMs = SystemClock.elapsedRealtime()
        isTx = RecognizeTextPrefs.getRecognizeSceneLanguage(AppContext.context).isTx
        if (isTx) {
            recorderModel.setPaused(true)
            startTxTranscribe()
            onTxStart()
        } else {
            recorderModel.setPaused(false)
            startTranscribe()
            recorderModel.startRecord()
        }
    }

    /**
     * Stops both recognizers whatever isTx is, then reInit re-reads the language.
     */
    fun stopTranscription() {
        runAsrActionAsync(false)
        speechTranscriber?.stop()
        reInit()
    }

    fun stopIfNotTx() {
        if (!isTx) {
            speechTranscriber?.stop()
            reInit()
        }
    }

    /**
     * If no subtitle was produced but pendingText exists, it adds one final segment from 0 to
     * recordDurationMs. It then builds every output path from recordName and saves in a coroutine;
     * the tracking calls below do not wait for the save.
     */
    fun finishRecording() {
        // 只有之前没有分段结果且存在正在识别的文本时，才补充一段
        if (textChangeModel.getSubtitles().isEmpty() && pendingText.isNotEmpty()) {
            val payload = AliResultBean.PayloadBean().apply {
                index = 1
                startTime = 0L
                time = recordDurationMs
                result = pendingText
            }
            val endTime2 = timeLive.value!!
            textChangeModel.addAliResult(1, payload, true, lastSegmentTime, endTime2)
            lastSegmentTime = endTime2
            recordLabel = pendingText
        }
        val recognizeLanguage = RecognizeTextPrefs.getRecognizeSceneLanguage(AppContext.context)
        val audioFileName = StoragePaths.getMusicDir() + File.separator + recordName + "." + fileExtension
        val subtitleFileName = StoragePaths.getSrtDir() + File.separator + recordName + ".srt"
        val audioTrackFile = StoragePaths.getAudioTrackDir() + File.separator + ResourceUtils.getStringById(R.string.audio_track_prefix) + recordName + EnAudioWaveFormat.WG1.toSuffix()
        val audioTrackTagFile = StoragePaths.getAudioTrackTagDir() + File.separator + ResourceUtils.getStringById(R.string.audio_tracke_tag_prefix) + recordName + ".txt"
        // Safe to unwrap because viewStateLive starts with a ViewState.
        recordLabel = viewStateLive.value!!.label

        val audioFile = File(audioFileName)
        viewModelScope.launch {
            audioReviewSubject.onNext(
                RecordDataSaveUtil.saveRecordAndTranslating(
                    recorderModel.audioFile,
                    audioFile,
                    File(subtitleFileName),
                    recordLabel,
                    audioTrackFile,
                    audioTrackTagFile,
                    voiceVolumes,
                    tags.toMutableList(),
                    textChangeModel.getSubtitles(),
                    EnRecognizeLanguage.valueOf(recognizeLanguage.language),
                ),
            )
        }
        AppContext.context.trackFileEventWithDuration(
            R.string.cot_audio_recognition, R.string.cec_recording_recognition,
            HdIO.Input, audioFile, millisToWholeSeconds(recordDurationMs), HdTaskResult.Success,
        )
        // 区分是免费还是会员
        if (UserManager.getInstance().isVip && !AppPreferences.getInstance().isTimeLimitExceeded(0L)) {
            AppContext.context.trackInputSuccess(R.string.coa_fun_recognition, R.string.cot_audio_recognition, millisToWholeSeconds(recordDurationMs))
        }
    }

    /**
     * Returns true for an empty name and for a name whose audio path is already in the file
     * database; only the second case emits the file-exists message.
     */
    fun validateFileName(newFileName: String): Boolean {
        var isValid = TextUtils.isEmpty(newFileName)
        val file = StoragePaths.getMusicDir() + File.separator + newFileName + "." + fileExtension
        if (FileExtItemDbUtil.isFileDbExist(file)) {
            isValid = true
            resultSubject.onNext(R.string.error_cur_save_file_exist2)
        }
        return isValid
    }

    /**
     * Edits are forwarded so textChangeModel keeps its subtitles in step with the edited text.
     */
    fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) return
        textChangeModel.onTextChanged(s, start, before, count)
    }

    fun saveAudio(
        voiceVolumes: List<Short>,
        tags: List<TimeTag>,
    ) {
        // Recordings under one second are rejected with a message, and nothing is stopped.
        if (recordDurationMs < 1000) {
            resultSubject.onNext(R.string.error_cur_time_short)
            return
        }

        audioSavePending = true
        // The levels are copied into this view model's own list; tags keeps the caller's list
        // reference.
        this.voiceVolumes.clear()
        this.voiceVolumes.addAll(voiceVolumes)
        this.tags = tags
        viewModelScope.launch {
            if (audioSavePending) {
                audioSavePending = false
                // The reader is marked stopped before the session stops, so AsrService input ends
                // first.
                audioRecordReader.setStopped(true)
                stopRecordingSession()
            }
        }
    }

    /**
     * Re-reads isTx so a changed language applies, and restarts the matching recognizer only while
     * recording; otherwise it just raises the pending flag for handleTokenRefresh.
     */
    fun reInit() {
        Logger.logWtf(TAG, "reInit")
        isTx = RecognizeTextPrefs.getRecognizeSceneLanguage(AppContext.context).isTx
        if (isTx) {
            txReinitPending = true
            if (recording) {
                startTxTranscribe()
            }
        } else {
            nonTxStopPending = true
            if (recording) {
                startTranscribe()
            }
        }
    }

    /**
     * AsrService reports the whole task finished.
     */
    override fun onSuccess(params: RecognizerParams?, result: String?) {
        onTxFinish()
    }

    //识别实时数据回调事件（录音时大量生成）
    override fun onSliceSuccess(
        params: RecognizerParams?,
        info: ConnectionInfo?,
        index: Int,
    ) {
        // The time-limit check runs on the callback thread, and the result is dropped before
        // switching threads.
        if (AppPreferences.getInstance().isTimeLimitExceeded(0L)) {
            Logger.logWtf(TAG, "isElapsedTimeRunOut")
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            lastEventTimeMs = SystemClock.elapsedRealtime()
            val host = info?.host
            // lastEventTimeMs is already refreshed even when there is no text.
            if (host == null || host.isEmpty()) return@launch
            val json: String = buildSubtitleJson(info, index, "TranscriptionResultChanged")
            Logger.logInfo(TAG, "onTranscription tx $json")
            updateTextFromJson(json)
        }
    }

    override fun onFailure(
        params: RecognizerParams?,
        errorException: NetworkError?,
        errorInfo: NetworkErrorInfo?,
        msg: String?,
    ) {
        Logger.logWtf(TAG, "识别结果：识别失败 $errorException,$errorInfo,$msg")
        viewModelScope.launch(Dispatchers.Main) {
            handleTokenRefresh()
        }
    }

    override fun onSegmentSuccess(
        params: RecognizerParams?,
        info: ConnectionInfo?,
        index: Int,
    ) {
        // The same time-limit check as onSliceSuccess; over the limit, sentence ends are dropped.
        if (AppPreferences.getInstance().isTimeLimitExceeded(0L)) {
            Logger.logWtf(TAG, "isElapsedTimeRunOut")
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            val json = buildSubtitleJson(info, index, "SentenceEnd")
            onSentenceEndJson(json)
        }
    }

    /**
     * The transcriber is stopped before nlsClient is released, then the recorder and AsrService
     * are shut down.
     */
    override fun onCleared() {
        speechTranscriber?.stop()
        nlsClient.release()
        recorderModel.forceStop()
        asrService?.stop()
        super.onCleared()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        // On each resume, recordingLive is set to the current VIP status of userManager.
        recordingLive.value = userManager.isVip
    }

    // （回调）本句正常结束触发。服务端返回最终的（final）识别结果。
    override fun onSentenceEnd(msg: String?, code: Int) {
        // Final SpeechTranscriber results take the same path as AsrService segments.
        viewModelScope.launch(Dispatchers.Main) {
            onSentenceEndJson(msg)
        }
    }

    /**
     * Sentence starts are ignored; partial text arrives through onTranscriptionResultChanged.
     */
    override fun onSentenceBegin(msg: String?, code: Int) {
    }

    // （回调）本次语音转写任务失败触发。
    override fun onTaskFailed(msg: String?, code: Int) {
        Logger.logWtf(TAG, "识别结果：识别失败 $msg: $code")
        viewModelScope.launch(Dispatchers.Main) {
            // On failure, the transcriber is restarted and a new token requested only if reInit
            // raised the flag.
            handleTokenRefresh()
        }
    }

    // （回调）本次语音转写任务结束触发。
    override fun onTranscriptionCompleted(msg: String?, code: Int) {
        Logger.logWtf(TAG, "onTranscriptionCompleted识别结果：识别结束 $msg: $code")
        viewModelScope.launch(Dispatchers.Main) {
            // The message is emitted on textSubject, and later sentences are offset from the
            // current recording time.
            commitSentence(msg)
        }
    }


    // （回调）识别结果变化时触发
    override fun onTranscriptionResultChanged(msg: String?, code: Int) {
        // Partial SpeechTranscriber results update the displayed text without touching the
        // subtitles.
        viewModelScope.launch(Dispatchers.Main) {
            lastEventTimeMs = SystemClock.elapsedRealtime()
            Logger.logInfo(TAG, "onTranscription ali $msg")
            updateTextFromJson(msg)
        }
    }

    // （回调）本次语音转写任务开始时触发
    override fun onTranscriptionStarted(msg: String?, code: Int) {
        // Any partial text left from a previous task is cleared before new results arrive.
        viewModelScope.launch(Dispatchers.Main) {
            saveInProgress = true
            partialText = ""
            cachedTimeMs = SystemClock.elapsedRealtime()
            lastEventTimeMs = SystemClock.elapsedRealtime()
        }
    }

    override fun onChannelClosed(msg: String?, code: Int) {
        // Only logged; a closed channel changes no state.
        Logger.logWtf(TAG, "onChannelClosed")
    }
}
