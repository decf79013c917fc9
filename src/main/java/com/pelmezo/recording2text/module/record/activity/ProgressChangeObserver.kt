/*
 * Observes progress values and moves playback and the wave view to match, tracking each seek as a
 * task.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.lifecycle.Observer
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.function.statistics.shence.trackTask

class ProgressChangeObserver<T>(
    private val activity: AudioReviewActivity
) : Observer<T> {
    override fun onChanged(value: T) {
        // A value that is not a Number throws ClassCastException, and fractions are truncated, so
        // 42.9 becomes 42.
        val progressValue = (value as Number).toInt()
        activity.trackTask(R.string.track_task_review_seek)
        // The time text falls back to the default string only while playback is stopped.
        if (!activity.getPlayerModel().isPlaying) {
            activity.binding.
timeText.text =  activity.getString(R.string.default_time)

        }
        activity.getPlayerModel().seekToProgress(progressValue.toFloat())
        // Dividing by 100 turns progress 42 into wave position 0.42.
        activity.binding.
waveView.setCurPos(progressValue.toFloat() / 100.0f)
    }
}
