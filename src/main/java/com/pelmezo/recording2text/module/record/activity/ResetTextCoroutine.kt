/*
 * Writes the activity's displayDuration, formatted by TimeFormatter.formatDurationSeconds, into
 * both the speed and title text views, so the two always show the same value.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter

internal fun resetTextCoroutine(activity: AudioSpeedToneChangeActivity) {
    activity.mBinding.speedText.text = TimeFormatter.formatDurationSeconds(activity.displayDuration)
    activity.mBinding.titleText.text = TimeFormatter.formatDurationSeconds(activity.displayDuration)
}
