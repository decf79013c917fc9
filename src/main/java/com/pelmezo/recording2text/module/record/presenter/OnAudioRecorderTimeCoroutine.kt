/*
 * Suspending callback that sends one elapsed recorder time to the view model's relay, then its
 * subject, then its stored time, in that order.
 */
package com.pelmezo.recording2text.module.record.presenter

import kotlinx.coroutines.CoroutineScope

internal class OnAudioRecorderTimeCoroutine(
    private val model: RecordAndTranslatingViewModel,
    private val time: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getTimeRelay().accept(time)
        model.getTimeSubject().onNext(time)
        model.updateTime(time)
    }
}
