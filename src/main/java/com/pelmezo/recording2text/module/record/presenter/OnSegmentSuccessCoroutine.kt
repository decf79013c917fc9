/*
 * Suspending callback for a successful segment that builds a transcript from the connection info
 * and segment index, logs it and emits it through the view model.
 */
package com.pelmezo.recording2text.module.record.presenter

import com.pelmezo.recording2text.util.Logger
import kotlinx.coroutines.CoroutineScope
import speech.asr.core.config.ConnectionInfo

internal class OnSegmentSuccessCoroutine(
    private val connectionInfo: ConnectionInfo?,
    private val model: RecordAndTranslatingViewModel,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null connection info skips all work, and the return below leaves invoke itself because
        // let takes an inline lambda.
        connectionInfo?.let { info ->
            // Segments without content are ignored
            if (info.host.isNullOrEmpty()) return
            val tx = RecordAndTranslatingViewModel.buildTranscript(model, info, index, "SentenceEnd")
            Logger.logInfo("RecordAndTranslatingViewModel", "onSentenceEnd tx:$tx")
            RecordAndTranslatingViewModel.emitTranscript(model, tx)
            // An empty string is pushed to the sentence subject after the transcript, but only
            // outside audio-only mode.
            if (!model.isAudioOnly()) {
                model.getSentenceSubject().onNext("")
            }
        }
    }
}
