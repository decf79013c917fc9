package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds


import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

/**
 * Progress and wasPlaying live in shared Ref holders, so the three callbacks and the activity read
 * and write the same values. The review screen passes only itself and seeks through its player
 * control.
 */
class ProgressSeekBarListener(
    private val progress: Ref.FloatRef,
    private val activity: Any,
    private val wasPlaying: Ref.BooleanRef
) : SeekBar.OnSeekBarChangeListener {

    constructor(activity: AudioReviewActivity) : this(Ref.FloatRef(), activity, Ref.BooleanRef())

    override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
        // b is fromUser, so programmatic progress changes are ignored here.
        if (!b) return
        when (activity) {
            is AudioCompressionActivity -> {
                // The seek bar range is 0..100, so i = 50 gives 0.5, half of duration.
                progress.element = i / 100f
                activity.updateProgressUi(activity.durationMs * progress.element)
            }
            // Only drags by the user preview a seek.
            is AudioReviewActivity -> activity.getPlayerControl().previewSeek(i)
        }
    }

    /**
     * Remembers the play state so onStopTrackingTouch can resume after seeking.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (activity is AudioCompressionActivity) {
            if (activity.audioPlayer.isPlaying()) {
                wasPlaying.element = true
                activity.pausePlayback()
            } else {
                wasPlaying.element = false
            }
        }
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (activity) {
            is AudioCompressionActivity -> {
                activity.audioPlayer.seekTo(floatMillisToSeconds(activity.durationMs * progress.element))
                // Resume playback only if it was running when the drag started
                if (wasPlaying.element) {
                    activity.togglePlayback()
                }
            }
            is AudioReviewActivity -> {
                // The seek is committed once, on release, with the bar's final progress.
                activity.getPlayerControl().commitSeek(seekBar!!.progress)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        }
    }
}
