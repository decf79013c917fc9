package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

class SeekBarListener(
    private val speed: Ref.FloatRef,
    private val activity: AudioSpeedToneChangeActivity,
    private val resumeAfterSeek: Ref.BooleanRef
) : SeekBar.OnSeekBarChangeListener {
    /**
     * Only user drags update the labels; progress 0..100 becomes a fraction, so 40 gives 0.4.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            speed.element = progress / 100f
            activity.mBinding.pitchText.text =
                TimeFormatter.formatDurationSeconds(
                    (activity.durationMs * speed.element).toLong()
                )
            activity.mBinding.tipText.text = activity.mBinding.pitchText.text
            activity.mBinding.playLine.setPlayingProgress(speed.element)
        }
    }

    /**
     * Playback stops while dragging, and the flag records whether to restart it on release.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (activity.audioEngine.isPlaying) {
            resumeAfterSeek.element = true
            activity.stopPlayback()
        } else {
            resumeAfterSeek.element = false
        }
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Unlike the time labels, this target also scales by playbackSpeed before converting to
        // seconds.
        activity.audioEngine.seekTo(
            (activity.durationMs * activity.playbackSpeed * speed.element)
                .floatMillisToSeconds()
        )
        if (resumeAfterSeek.element) {
            activity.togglePlayback()
        }
        // Reports the release to Sensors Analytics as a click.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
