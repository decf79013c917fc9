/*
 * Callable no-argument function that triggers the review activity's audio reload.
 */
package com.pelmezo.recording2text.module.record.activity

class ReloadAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.reloadAudio()
    }

    override operator fun invoke() {
        execute()
    }
}
