/*
 * Wraps finishing the review activity as a callable no-argument function.
 */
package com.pelmezo.recording2text.module.record.activity

class CloseAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.finish()
    }

    override operator fun invoke() {
        execute()
    }
}
