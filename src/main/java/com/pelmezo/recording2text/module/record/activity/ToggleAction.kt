/*
 * Callable no-argument function that toggles audio on the review activity via toggleAudio.
 */
package com.pelmezo.recording2text.module.record.activity

class ToggleAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.toggleAudio()
    }

    override operator fun invoke() {
        execute()
    }
}
