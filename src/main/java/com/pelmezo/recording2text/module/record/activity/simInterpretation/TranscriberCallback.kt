/*
 * Adapts the transcriber's listener interface to one Kotlin lambda. Each override maps its
 * callback to a SpeechEventType and passes the message and code through unchanged, so a consumer
 * can handle every event in a single when block.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation

import com.alibaba.idst.util.SpeechTranscriberCallback
import com.pelmezo.recording2text.module.record.activity.SpeechEventType

/**
 * Forwards every transcriber event to [callback] as a [SpeechEventType].
 */
class TranscriberCallback : SpeechTranscriberCallback {

    /**
     * Events that arrive while this is null are dropped, not queued.
     */
    var callback: ((event: SpeechEventType, msg: String, code: Int) -> Unit)? = null

    override fun onChannelClosed(msg: String, code: Int) {
        callback?.invoke(SpeechEventType.CHANNEL_CLOSE, msg, code)
    }

    override fun onSentenceBegin(msg: String, code: Int) {
        // Sentence begin, end and result-changed events become A_STRING_START, A_STRING_END and
        // A_STRING_CHANGING, which drive the sentence and subtitle handling.
        callback?.invoke(SpeechEventType.A_STRING_START, msg, code)
    }

    override fun onSentenceEnd(msg: String, code: Int) {
        callback?.invoke(SpeechEventType.A_STRING_END, msg, code)
    }

    override fun onTaskFailed(msg: String, code: Int) {
        // Task failure and transcription completion map to separate types, SPEECH_FAIL and
        // SPEECH_END.
        callback?.invoke(SpeechEventType.SPEECH_FAIL, msg, code)
    }

    override fun onTranscriptionCompleted(msg: String, code: Int) {
        callback?.invoke(SpeechEventType.SPEECH_END, msg, code)
    }

    override fun onTranscriptionResultChanged(msg: String, code: Int) {
        callback?.invoke(SpeechEventType.A_STRING_CHANGING, msg, code)
    }

    override fun onTranscriptionStarted(msg: String, code: Int) {
        callback?.invoke(SpeechEventType.SPEECH_START, msg, code)
    }
}
