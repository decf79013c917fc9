package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.util.time.formatDurationSeconds
import kotlin.jvm.internal.Ref

class SeekBarListener(private val progress: Ref.FloatRef, private val activity: AudioFadeinoutActivity, private val tracking: Ref.BooleanRef) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Converts the 0–100 seek bar value to a fraction of the duration, e.g. 50
                    // becomes 0.5.
                    progress.element = value / 100f
                    activity.getBinding().durationText.text =
                        (activity.getDurationMs() * progress.element).toLong().formatDurationSeconds()
                    activity.getBinding().infoText.text = activity.getBinding().durationText.text
                    activity.getBinding().playLine.setPlayingProgress(progress.element)
                }
            }

            /**
             * Stops playback for the drag and records whether it was running, so release resumes
             * it only in that case.
             */
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (activity.getAudioPlayer().isPlaying) {
                    tracking.element = true
                    activity.stopPlaybackFromActivity()
                } else {
                    tracking.element = false
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks once, on release: duration times fraction, e.g. 120000 ms × 0.5 = 60000
                // ms, passed as seconds.
                activity.getAudioPlayer().seekTo((activity.getDurationMs() * progress.element).floatMillisToSeconds())
                if (tracking.element) {
                    activity.togglePlayFromActivity()
                }
            }
}
