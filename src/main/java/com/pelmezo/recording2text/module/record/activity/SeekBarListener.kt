/*
 * Connects a SeekBar to the fade or speed/tone screen, choosing a branch by the runtime type of
 * the activity. onStartTrackingTouch records in tracking whether playback was running and stops
 * it. onProgressChanged writes the shared progress fraction and updates the time labels and play
 * line. onStopTrackingTouch seeks the player to that fraction and restarts playback if tracking is
 * set. Activities of other types are ignored.
 */
package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.util.time.formatDurationSeconds
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

/**
 * Seek bar of the fade and speed/tone screens. Only user drags update the labels; progress 0..100
 * becomes a fraction, so 40 gives 0.4. Playback stops while dragging, and the flag records whether
 * to restart it on release.
 */
class SeekBarListener(private val progress: Ref.FloatRef, private val activity: Any, private val tracking: Ref.BooleanRef) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
        // Progress set from code returns early, so it never overwrites the shared fraction.
        if (!fromUser) return
        progress.element = value / 100f
        when (activity) {
            is AudioFadeinoutActivity -> {
                // The millisecond duration is scaled by the fraction, so 80000 ms at 0.4 shows
                // 32000 ms.
                activity.getBinding().durationText.text =
                    (activity.getDurationMs() * progress.element).toLong().formatDurationSeconds()
                activity.getBinding().infoText.text = activity.getBinding().durationText.text
                activity.getBinding().playLine.setPlayingProgress(progress.element)
            }
            is AudioSpeedToneChangeActivity -> {
                activity.mBinding.pitchText.text =
                    TimeFormatter.formatDurationSeconds(
                        (activity.displayDuration * progress.element).toLong()
                    )
                activity.mBinding.tipText.text = activity.mBinding.pitchText.text
                activity.mBinding.playLine.setPlayingProgress(progress.element)
            }
        }
    }

    /**
     * The flag is written on every drag start, so a stale value from an earlier drag never carries
     * over.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (activity) {
            is AudioFadeinoutActivity -> if (activity.getAudioPlayer().isPlaying()) {
                tracking.element = true
                activity.stopPlaybackFromActivity()
            } else {
                tracking.element = false
            }
            is AudioSpeedToneChangeActivity -> if (activity.audioPlayer.isPlaying()) {
                tracking.element = true
                activity.stopPlayback()
            } else {
                tracking.element = false
            }
        }
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (activity) {
            is AudioFadeinoutActivity -> {
                // The seek target is the millisecond duration times the fraction, converted to
                // seconds.
                activity.getAudioPlayer().seekTo(floatMillisToSeconds(activity.getDurationMs() * progress.element))
                if (tracking.element) {
                    activity.togglePlayFromActivity()
                }
            }
            is AudioSpeedToneChangeActivity -> {
                // The target here also multiplies by playbackSpeed, so 60000 ms at speed 1.5 and
                // fraction 0.4 gives 36000 ms before conversion.
                activity.audioPlayer.seekTo(
                    floatMillisToSeconds(activity.displayDuration * activity.playbackSpeed * progress.element)
                )
                if (tracking.element) {
                    activity.togglePlayback()
                }
                // The analytics click event is recorded only in the speed/tone branch.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        }
    }
}
