package com.pelmezo.recording2text.module.record.activity.translate

import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriber
import com.pelmezo.recording2text.module.record.activity.simInterpretation.TranscriberCallback
import com.pelmezo.recording2text.util.Logger

/**
 * Live transcription through the Alibaba speech SDK: one transcriber request per session, with
 * intermediate results, punctuation and number normalisation; its events reach [interpreter].
 */
class SpeechRecognizeManager {

    val interpreter = TranscriberCallback()

    private val client = NlsClient()
    private var transcriber: SpeechTranscriber? = null

    /** Starts a session with the task token and the scene's app key; a running one is stopped first. */
    fun startTranscribe(token: String, appKey: String): Int {
        transcriber?.stop()
        val request = client.createTranscriberRequest(interpreter)
        request.setToken(token)
        request.setAppkey(appKey)
        request.enablePunctuationPrediction(true)
        request.enableIntermediateResult(true)
        request.enableInverseTextNormalization(true)
        transcriber = request
        val code = request.start()
        Logger.logWtf("SpeechRecognizeManager", "startTranscribe $code")
        return code
    }

    /** Hands recorded PCM to the running session; without one the audio is dropped. */
    fun sendAudio(bytes: ByteArray) {
        transcriber?.sendAudio(bytes, bytes.size)
    }

    fun stopTranscribe() {
        transcriber?.stop()
        transcriber = null
    }
}
