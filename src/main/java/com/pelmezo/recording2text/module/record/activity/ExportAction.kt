/*
 * Callable no-argument function that asks the review activity to export its audio.
 */
package com.pelmezo.recording2text.module.record.activity

class ExportAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        activity.exportAudio()
    }

    override operator fun invoke() {
        execute()
    }
}
