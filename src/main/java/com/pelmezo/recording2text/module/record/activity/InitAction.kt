/*
 * Callable no-argument function that runs the review activity's audio initialization.
 */
package com.pelmezo.recording2text.module.record.activity

class InitAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.initAudio()
    }

    override operator fun invoke() {
        execute()
    }
}
