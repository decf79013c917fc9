/*
 * Drives a speech recognizer and turns its event stream into status changes, live sentence text
 * and a list of SRT subtitles. Events arrive through the callback installed in init: a sentence in
 * progress is held in currentSubtitle, and finished sentences are appended to subtitles and to
 * cacheAString. Set startTime before the recognizer reports its start, because subtitle times are
 * offsets added to it. After startRecognition, send audio with feedAudio and end the session with
 * stopRecognition.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.text.TextUtils
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.broadcast.refreshAliToken
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftResultType
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftStatus
import com.pelmezo.recording2text.function.record.ali.AliResultBean
import com.pelmezo.recording2text.module.record.activity.SpeechEventType
import com.pelmezo.recording2text.module.record.activity.translate.SpeechRecognizeManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.gson
import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle

/**
 * Runs a transcription session and collects the recognized sentences as subtitles.
 */
class SpeechSubtitleSession {

    /**
     * Base time that is copied into beginTime when the start event arrives; recognizer offsets are
     * added to it.
     */
    var startTime: Long = 0
    private var beginTime: Long = 0
    private var currentSubtitle: Subtitle? = null

    private var status = EnAliMicrosoftStatus.STOP
    var statusCallback: ((EnAliMicrosoftStatus) -> Unit)? = null
    var resultTypeCallback: ((EnAliMicrosoftResultType, result: String) -> Unit)? = null

    private val recognizer = SpeechRecognizeManager()

    // 正在识别的string
    private var resultText = ""

    // 直到达到end之前缓存的string
    private val cacheAString = StringBuilder("")


    /**
     * Receives the accumulated finished text, the current partial text and the newest piece, which
     * is the partial text while a sentence changes and the final sentence text when it ends.
     */
    var sentenceCallback: ((
        sentenceResult: String, middleString: String, onlyFinalString: String
    ) -> Unit)? = null

    val subtitles = ArrayList<Subtitle>()


    init {
        recognizer.interpreter.callback = { event: SpeechEventType, json: String, stamp: Int ->

            Logger.logWtf("AudioRecognize", " statusCallback ${event}")
            when (event) {
                SpeechEventType.SPEECH_FAIL -> {
                    setStatus(EnAliMicrosoftStatus.STOP)
                }
                SpeechEventType.SPEECH_START -> {
                    // Taking a snapshot means later changes to startTime do not shift the
                    // subtitles of the current run.
                    beginTime = startTime
                    setStatus(EnAliMicrosoftStatus.START)
                }
                SpeechEventType.SPEECH_END -> {
                    setStatus(EnAliMicrosoftStatus.STOP)
                }
                SpeechEventType.CHANNEL_CLOSE -> {
                    setStatus(EnAliMicrosoftStatus.STOP)
                }

                // A new sentence clears the partial text and drops any pending subtitle, then
                // reports only the finished text.
                SpeechEventType.A_STRING_START -> {
                    resultText = ""
                    currentSubtitle = null
                    sentenceCallback?.invoke(cacheAString.toString(), resultText, resultText)
                    setStatus(EnAliMicrosoftStatus.RUNNING)
                }
                SpeechEventType.A_STRING_CHANGING -> {
                    val mAli = gson.fromJson(json, AliResultBean::class.java).payload
                    // When the payload is null the event is ignored and no callback fires.
                    if (mAli != null) {
                        resultText = mAli.result
                        // Keeping the latest partial result as a subtitle means setStatus can
                        // still save it if the session stops before the sentence ends.
                        currentSubtitle = buildSubtitle(mAli)

                        sentenceCallback?.invoke(
                            cacheAString.toString(), resultText, resultText
                        )
                        resultTypeCallback?.invoke(
                            EnAliMicrosoftResultType.A_STRING_CHANGING, mAli.result
                        )
                    }

                }
                SpeechEventType.A_STRING_END -> {
                    val mAli = gson.fromJson(json, AliResultBean::class.java).payload
                    if (mAli != null) {
                        // The final result replaces the partial subtitle, and clearing
                        // currentSubtitle keeps setStatus from adding it a second time.
                        val lastSubtitle = buildSubtitle(mAli)
                        subtitles.add(lastSubtitle)
                        resultText = ""
                        currentSubtitle = null
                        cacheAString.append(mAli.result)
                        sentenceCallback?.invoke(
                            cacheAString.toString(), resultText, mAli.result
                        )
                        resultTypeCallback?.invoke(
                            EnAliMicrosoftResultType.A_STRING_END, mAli.result
                        )
                    }
                }
                else -> {
                    // Any other event type throws inside the recognizer callback.
                    throw  Exception("未知状态，请及时添加")
                }
            }
        }
    }

    private
    /**
     * With beginTime 1000, payload startTime 200 and time 1500, timeIn is 1200 and timeOut is
     * 2500; reserved1 holds the text length.
     */
    fun buildSubtitle(mAli: AliResultBean.PayloadBean) = Subtitle().apply {
        timeIn = beginTime + mAli.startTime
        timeOut = beginTime + mAli.time
        text = mAli.result
        reserved1 = mAli.result.length
        reserved2 = 0
        startTime = SrtWriter.formatTime(timeIn)
        endTime = SrtWriter.formatTime(timeOut)
    }


    private fun setStatus(
        status: EnAliMicrosoftStatus,
        updateStatus: (() -> Unit)? = null
    ) {
        // Repeating the current status does nothing, so callbacks fire only on a change. A change
        // to STOP also appends any pending partial subtitle.
        if (this.status != status) {
            this.status = status
            statusCallback?.invoke(status)
            updateStatus?.invoke()
            if (status == EnAliMicrosoftStatus.STOP && currentSubtitle != null) {
                subtitles.add(currentSubtitle!!)
                currentSubtitle = null
            }

        }
    }


    fun startRecognition(appKey: String) {
        val taskToken = TokenManager.getInstance().aliTaskToken
        // Without a stored task token this call starts nothing: it only triggers a token refresh,
        // so startRecognition has to be called again afterwards.
        if (TextUtils.isEmpty(taskToken)) {
            refreshAliToken()
        } else {
            this.recognizer.startTranscribe(taskToken, appKey)
        }
    }

    fun stopRecognition() {
        this.recognizer.stopTranscribe()
    }

    fun feedAudio(bytes: ByteArray) {
        this.recognizer.sendAudio(bytes)
    }

}
