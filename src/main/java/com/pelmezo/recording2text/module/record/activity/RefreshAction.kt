/*
 * Callable no-argument function that triggers the review activity's audio refresh.
 */
package com.pelmezo.recording2text.module.record.activity

class RefreshAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.refreshAudio()
    }

    override operator fun invoke() {
        execute()
    }
}
