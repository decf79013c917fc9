/*
 * Logs the edit-title click and the audio-setting task to tracking, then calls the activity's
 * afterTracking.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask

class TrackTaskAction(private val activity: AudioReviewActivity) : () -> Unit {

    fun execute() {
        trackHdEventButtonClick(
            activity,
            R.string.hd_event_list,
            R.string.hd_event_audio_player_list_item_edit_title
        )
        trackTask(activity, R.string.task_chat_audio_setting)
        // Same afterTracking step as the record action, reached only after both events are sent.
        activity.afterTracking()
    }

    override operator fun invoke() {
        execute()
    }
}
