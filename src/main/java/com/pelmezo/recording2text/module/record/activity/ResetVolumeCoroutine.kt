/*
 * Writes the activity's duration, formatted by TimeFormatter as seconds, into two text views of
 * its binding.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter

/**
 * Needs the binding to be set first; if getBinding returns null, the !! throws a
 * NullPointerException.
 */
internal suspend fun resetVolumeCoroutine(activity: AudioVolumeActivity) {
    com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(
        activity
    )!!.speedText.text =
        TimeFormatter.formatDurationSeconds(com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(
            activity
        ))
    // Same formatted duration as above, so both views show identical text.
    com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(
        activity
    )!!.subtitleText.text =
        TimeFormatter.formatDurationSeconds(com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(
            activity
        ))
}
