/*
 * Callable no-argument function; invoking it calls finishEditing on the review activity.
 */
package com.pelmezo.recording2text.module.record.activity

class ResetAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.finishEditing()
    }

    override operator fun invoke() {
        execute()
    }
}
