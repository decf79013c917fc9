package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

class SeekBarChangeListener(
    private val progressRef: Ref.FloatRef,
    private val activity: AudioVolumeActivity,
    private val resumeAfterSeek: Ref.BooleanRef,
) :
    SeekBar.OnSeekBarChangeListener {
    /**
     * Only user drags change state. Setting progressSeekBar.progress in code arrives with fromUser
     * false, so the value is not fed back.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // The bar's 0..100 range maps to a 0..1 fraction, so 37 becomes 0.37.
            progressRef.element = progress / 100F
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text = TimeFormatter.formatDurationSeconds((com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * progressRef.element).toLong())
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.labelText.text = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.playLine.setPlayingProgress(progressRef.element)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // This records whether playback was running at touch start, so release resumes it only in
        // that case.
        if (com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity).isPlaying) {
            resumeAfterSeek.element = true
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.pausePlayback(activity)
        } else {
            resumeAfterSeek.element = false
        }
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The player seeks once on release. The labels and playLine already followed the drag step
        // by step.
        com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity)
            .seekTo(floatMillisToSeconds(com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * progressRef.element))
        if (resumeAfterSeek.element) {
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.resumePlayback(activity)
        }
        // This reports the release to SensorsData as a click on the seek bar.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
