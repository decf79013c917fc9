/*
 * Suspending callback for a finished sentence that logs the given text and emits it through the
 * view model unchanged, with no transcript building or empty-host check.
 */
package com.pelmezo.recording2text.module.record.presenter

import com.pelmezo.recording2text.util.Logger
import kotlinx.coroutines.CoroutineScope

internal class OnSentenceEndCoroutine(
    private val text: String,
    private val model: RecordAndTranslatingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.logInfo("RecordAndTranslatingViewModel", "onSentenceEnd ali:$text")
        RecordAndTranslatingViewModel.emitTranscript(model, text)
    }
}
