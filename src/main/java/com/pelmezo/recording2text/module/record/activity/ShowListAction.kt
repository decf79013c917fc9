/*
 * Callable no-argument function; invoking it calls showPage on the review activity.
 */
package com.pelmezo.recording2text.module.record.activity

class ShowListAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.showPage()
    }

    override operator fun invoke() {
        execute()
    }
}
