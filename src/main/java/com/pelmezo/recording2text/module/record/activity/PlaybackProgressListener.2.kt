package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are shared objects, so every holder of the same Ref objects sees the writes made
 * here.
 */
class PlaybackProgressListener(
    private val seekRequested: Ref.BooleanRef,
    private val progressRef: Ref.FloatRef,
    private val activity: AudioVolumeActivity,
    private val resumeAfterSeek: Ref.BooleanRef,
) :
    AudioSelectListener {
    override fun onPlaybackStarted(progress: Float) {
    }

    override fun onPlaybackProgress(progress: Float) {
        if (com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity).isPlaying) {
            // A seek that arrived while playing sets resumeAfterSeek. Clearing seekRequested
            // limits this to once per seek.
            if (seekRequested.element) {
                resumeAfterSeek.element = true
                seekRequested.element = false
            }
        }
        com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.pausePlayback(activity)
        // progress is a 0..1 fraction and the seek bar runs 0..100, so 0.375 becomes 37.
        com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.progressSeekBar.progress = (100 * progress).toInt()
        progressRef.element = progress
        // The elapsed value is duration times fraction. A duration of 60000 at progress 0.5 gives
        // 30000 before formatting.
        com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text = TimeFormatter.formatDurationSeconds((com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * progressRef.element).toLong())
        com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.labelText.text = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text
        com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.playLine.setPlayingProgress(progressRef.element)
    }

    override fun onPlaybackStopped(progress: Float) {}

    override fun onSeekFinished(progress: Float) {
        // This is set before seekTo so that the next progress callback during playback can turn it
        // into resumeAfterSeek.
        seekRequested.element = true
        progressRef.element = progress
        // The target uses the same duration × fraction product as the labels, converted by
        // floatMillisToSeconds.
        com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity)
            .seekTo(floatMillisToSeconds(com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * progressRef.element))
        if (resumeAfterSeek.element) {
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.resumePlayback(activity)
        }
    }
}
