/*
 * Writes the screen's duration, formatted by TimeFormatter, into the total-time label;
 * ResetVoiceCoroutine calls it on the main thread.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter

class UpdateLabelCoroutine(private val activity: AudioChangeVoiceActivity) {
    fun run() {
        activity.binding.totalTimeText.text = TimeFormatter.formatDurationSeconds(activity.duration)
    }
}
