/*
 * Lets the user scrub the voice-change preview. Drags update the time labels and play line through
 * the fraction shared in progress. Touching down pauses playback, and lifting seeks the player and
 * toggles playback.
 */
package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

class VoiceSeekBarListener(
    private val progress: Ref.FloatRef,
    private val activity: AudioChangeVoiceActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, newPos: Int, fromUser: Boolean) {
        if (fromUser) {
            // The position is divided by 100, so 50 becomes 0.5; with duration 60000 the label
            // shows 30000 formatted.
            progress.element = newPos / 100.0f
            activity.binding.currentTimeText.text =
                TimeFormatter.formatDurationSeconds(
                    (activity.duration * progress.element).toLong(),
                )
            activity.binding.emptyText.text = activity.binding.currentTimeText.text
            activity.binding.playLine.setPlayingProgress(progress.element)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.pausePlayback()
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(s: SeekBar) {
        // The seek target also scales by speed: duration 60000, speed 1.5 and fraction 0.5 give
        // 45000, which is converted by floatMillisToSeconds.
        activity.audioPlayer.seekTo(
            floatMillisToSeconds(
                activity.duration * activity.speed * progress.element,
            ),
        )
        activity.togglePlaybackState()
        SensorsDataAutoTrackHelper.trackViewOnClick(s)
    }
}
