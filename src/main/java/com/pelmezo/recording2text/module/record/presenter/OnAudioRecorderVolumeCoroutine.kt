/*
 * Suspending callback that stores one recorder volume reading in the view model first, then emits
 * it on the volume subject.
 */
package com.pelmezo.recording2text.module.record.presenter

import kotlinx.coroutines.CoroutineScope

internal class OnAudioRecorderVolumeCoroutine(
    private val model: RecordAndTranslatingViewModel,
    private val volume: Double
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.updateVolume(volume)
        model.getVolumeSubject().onNext(volume)
    }
}
