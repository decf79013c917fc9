/*
 * Callable no-argument function; invoking it calls refreshPlayer on the review activity.
 */
package com.pelmezo.recording2text.module.record.activity

class ShowHistoryAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.refreshPlayer()
    }

    override operator fun invoke() {
        execute()
    }
}
