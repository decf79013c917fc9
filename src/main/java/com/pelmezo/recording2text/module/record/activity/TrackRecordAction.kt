/*
 * Logs the export-audio-record click and its task to tracking, then hands control back through the
 * activity's afterTracking.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask

class TrackRecordAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        trackHdEventButtonClick(
            activity,
            R.string.hd_event_list,
            R.string.hd_event_list_item_export_audio_record
        )
        trackTask(activity, R.string.task_chat_audio_record)
        // Reached only after both tracking calls, so the events are recorded before the activity
        // continues.
        activity.afterTracking()
    }

    override operator fun invoke() {
        execute()
    }
}
