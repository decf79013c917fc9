/*
 * Extension setters that put recording durations, clock times, limits and countdowns on a TextView
 * as text or visibility. Each reads only its arguments, the view's current state and string
 * resources, and hands clock formatting to TimeFormatter.
 */
package com.pelmezo.recording2text.binding

import android.view.View
import android.widget.TextView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.time.TimeFormatter

fun TextView.setDurationText(duration: Long) {
    text = duration.toString() + "s"
}

fun TextView.setSizeText(fileSize: Float) {
    // The float is truncated by toLong and then formatted as seconds, so 75.9 shows as 75 seconds.
    text = TimeFormatter.formatSecondsAsHms(fileSize.toLong())
}

fun TextView.setVisibilityByDuration(duration: Long, isEditMode: Boolean) {
    visibility = if (isEditMode) {
        // In edit mode a visible view becomes INVISIBLE and keeps its space, while a hidden one is
        // left as it is. Outside edit mode, 1000 hides the view and 1001 shows it.
        if (visibility == View.VISIBLE) View.INVISIBLE else visibility
    } else if (duration <= 1000) View.GONE else View.VISIBLE
}

fun TextView.setDurationLabel(text: Long) {
    if (text <= 0) {
        // Zero and negative values hide the label.
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = TimeFormatter.formatMillisAsHms(text)
    }
}

fun TextView.setScrollDelayHint(text: Int) {
    this.text = String.format(
        this.context.getString(R.string.text_scroll_delay_hint),
        text
    )
}

fun TextView.setTimeText(time: Long) {
    text = TimeFormatter.formatMillisAsHms(time)
}

fun TextView.setRecordLimitText(limit: Long) {
    text = if (limit == 0L) {
        "非会员最多录音"
    } else if (limit < 60000) {
        this.context.getString(R.string.record_no_yearly_fee_dur)
    } else ""
}

fun TextView.setCountdownText(time: Long) {
    text = if (time == 0L) {
        "1分钟"
    } else if (time < 60000) {
        ((60000 - time) / 1000).toString() + "s"
    } else this.context.getString(R.string.record_no_fee_dur_recording)
}

fun TextView.bindTextView(duration: Int, isPaused: Boolean) {
    // While paused the label says so; while recording it shows the time recorded so far (ms).
    text = if (isPaused) context.getString(R.string.pause) else TimeFormatter.formatMillisAsHms(duration.toLong())
}
