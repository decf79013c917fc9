/*
 * Suspending callback that marks the recorder as abnormal by pushing true into the view model's
 * abnormal subject.
 */
package com.pelmezo.recording2text.module.record.presenter

import kotlinx.coroutines.CoroutineScope

internal class OnAudioRecorderAbnormalCoroutine(
    private val model: RecordAndTranslatingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getAbnormalSubject().onNext(true)
    }
}
