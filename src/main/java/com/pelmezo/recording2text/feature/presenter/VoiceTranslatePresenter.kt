/*
 * Runs one speech-recognition session at a time, sending each start to either the Alibaba or the
 * Microsoft translator based on the chosen language. Both translators are handed the same three
 * subjects, so subscribers receive status, results and volume from whichever one is active. The
 * server picked at start is stored and reused by stop, so start must come before stop for the
 * right translator to be shut down.
 */
package com.pelmezo.recording2text.feature.presenter

import io.reactivex.subjects.PublishSubject
import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.AliMicrosoftResult
import com.pelmezo.recording2text.data.enums.AliMicrosoftStatus
import com.pelmezo.recording2text.data.enums.AliMicrosoftVoiceVolume
import com.pelmezo.recording2text.data.enums.EnAliMicrosoftStatus
import com.pelmezo.recording2text.data.enums.EnTranslateServer
import com.pelmezo.recording2text.data.items.LanguageBean
import com.pelmezo.recording2text.microsoft.MicrosoftSpeechTranslator
import com.pelmezo.recording2text.function.record.ali.AliSpeechTranslator
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.tracking.helpers.AudioRecordTracker
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.country.LanguageCountryHelper
import com.solnero.sensors.bean.HdTaskResult

//语音翻译逻辑处理
class VoiceTranslatePresenter {
    private val tag = "VoiceTranslatePresenter"

    /**
     * Starts as STOP and is not reassigned in this class, so isRecording depends on what callers
     * set here.
     */
    var status = AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP) //当前状态

    private var translateServer = EnTranslateServer.ALIBABA //当前翻译服务器，默认为阿里

    //事件流
    val statusSubject: PublishSubject<AliMicrosoftStatus> = PublishSubject.create() // 状态
    val resultSubject: PublishSubject<AliMicrosoftResult> = PublishSubject.create() // 识别结果
    val volumeSubject: PublishSubject<AliMicrosoftVoiceVolume> = PublishSubject.create() // 声音强度

    private val languageCountryHelper = LanguageCountryHelper()
    /**
     * Sharing the subjects lets callers subscribe once whichever server is used; as
     * PublishSubjects, they pass on only events emitted after a subscriber joins.
     */
    private val aliTranslator = AliSpeechTranslator(statusSubject, resultSubject, volumeSubject)
    private val microsoftTranslator = MicrosoftSpeechTranslator(statusSubject, resultSubject, volumeSubject)
    private val sensorsTracker = AudioRecordTracker()

    //获取录制的时间
    fun getRecordDuration(): Float {
        return if (translateServer == EnTranslateServer.ALIBABA) {
            aliTranslator.getDurationSecond()
        } else {
            microsoftTranslator.volume
        }
    }

    //判断是否录制中
    fun isRecording(): Boolean {
        return status.status != EnAliMicrosoftStatus.STOP
    }

    //开启语音翻译
    fun startVoiceTranslate(languageBean: LanguageBean) {
        // A second start while recording is logged and ignored, keeping the current server and
        // session.
        if (isRecording()) {
            Logger.logError(tag, "识别中又开始了识别 $languageBean")
            return
        }

        Logger.logVerbose(tag, "startVoiceTranslate $languageBean")
        val languageCode = languageBean.enLanguageCode
        trackTask(R.string.text_speech_recognition)

        //使用微软还是阿里语言识别
        translateServer = languageCountryHelper.pickTranslateServer(languageCode)

        //阿里
        if (translateServer == EnTranslateServer.ALIBABA) {
            aliTranslator.startVoiceTranslate(languageBean)
        } else {
            microsoftTranslator.start(languageBean)
        }
    }

    //结束当前语音识别
    fun stopVoiceTranslate(context: Context) {
        Logger.logVerbose(tag, "stopVoiceTranslate ")
        // When not recording, stop does nothing, not even tracking. The duration is read before
        // the translator stops and is truncated by toInt, so 12.8 becomes 12.
        if (isRecording()) {
            sensorsTracker.trackRecording(
                context,
                getRecordDuration().toInt(),
                HdTaskResult.Success
            )
            if (translateServer == EnTranslateServer.ALIBABA) {
                aliTranslator.stopVoiceTranslate()
            } else {
                microsoftTranslator.stop()
            }
        }
    }
}
