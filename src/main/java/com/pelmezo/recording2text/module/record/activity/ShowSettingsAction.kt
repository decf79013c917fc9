/*
 * Callable no-argument function; invoking it also calls showPage on the review activity, like
 * ShowListAction.
 */
package com.pelmezo.recording2text.module.record.activity

class ShowSettingsAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.showPage()
    }

    override operator fun invoke() {
        execute()
    }
}
