/*
 * Records the toolbox button click through two tracking calls, then shows the review activity's
 * dialog.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.utils.tracking.event.trackReviewButtonClick

class ShowDialogAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        trackReviewButtonClick(activity, R.string.preview_btn_toolbox)
        trackHdEventButtonClick(
            activity,
            R.string.hd_event_list,
            R.string.preview_btn_toolbox
        )
        // Both tracking events are sent before the dialog is opened.
        activity.showDialog()
    }

    override operator fun invoke() {
        execute()
    }
}
