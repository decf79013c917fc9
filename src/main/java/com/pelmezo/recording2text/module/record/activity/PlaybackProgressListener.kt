/*
 * Drives the playback position of the fade and volume screens from the play-line view, choosing a
 * branch by the runtime type of the activity. onPlayingProgress stops playback, stores the new
 * fraction in progress and copies it to the seek bar, time labels and play line. onSeekTo then
 * seeks the player to that fraction of the duration and resumes if wasPlaying is set. The seeking
 * flag links the two: onSeekTo sets it, and the next progress event during playback turns it into
 * wasPlaying. Activities of any other type are ignored by both methods.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.util.time.formatDurationSeconds
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import kotlin.jvm.internal.Ref

/**
 * Play-line listener of the fade and volume screens. The Ref holders are shared objects, so every
 * holder of the same Ref objects sees the writes made here.
 */
class PlaybackProgressListener(
    private val seeking: Ref.BooleanRef,
    private val progress: Ref.FloatRef,
    private val activity: Any,
    private val wasPlaying: Ref.BooleanRef,
) : AudioSelectListener {
    /**
     * Drag start and drag end change no state; only progress and seek events act.
     */
    override fun onDragStart(value: Float) {
    }

    override fun onDragEnd(value: Float) {
    }

    /**
     * Playback always stops on a progress event. If a seek was pending while playing, wasPlaying
     * is set so onSeekTo restarts it.
     */
    override fun onPlayingProgress(value: Float) {
        when (activity) {
            is AudioFadeinoutActivity -> {
                if (activity.getAudioPlayer().isPlaying()) {
                    if (seeking.element) {
                        wasPlaying.element = true
                        seeking.element = false
                    }
                }
                activity.stopPlaybackFromActivity()
                // The seek bar counts 0..100, so a fraction of 0.25 becomes progress 25.
                activity.getBinding().seekBar.progress = (100 * value).toInt()
                progress.element = value
                // The duration in milliseconds is scaled by the fraction, so 60000 ms at 0.5 shows
                // the 30000 ms point.
                activity.getBinding().durationText.text =
                    (activity.getDurationMs() * progress.element).toLong().formatDurationSeconds()
                activity.getBinding().infoText.text = activity.getBinding().durationText.text
                activity.getBinding().playLine.setPlayingProgress(progress.element)
            }
            is AudioVolumeActivity -> {
                // This screen is reached only through companion helpers that take the activity as
                // an argument.
                if (com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity).isPlaying()) {
                    // A seek that arrived while playing sets wasPlaying. Clearing seeking
                    // limits this to once per seek.
                    if (seeking.element) {
                        wasPlaying.element = true
                        seeking.element = false
                    }
                }
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.pausePlayback(activity)
                // The !! throws if the activity has no binding at this point.
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.progressSeekBar.progress = (100 * value).toInt()
                progress.element = value
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text = TimeFormatter.formatDurationSeconds((com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * progress.element).toLong())
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.labelText.text = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.playLine.setPlayingProgress(progress.element)
            }
        }
    }

    override fun onSeekTo(value: Float) {
        // Set before seeking so that a progress event arriving during playback can turn it into
        // wasPlaying.
        seeking.element = true
        progress.element = value
        when (activity) {
            is AudioFadeinoutActivity -> {
                // A duration of 90000 ms at fraction 0.5 gives 45000 ms, which is converted to
                // seconds for the player.
                activity.getAudioPlayer().seekTo(floatMillisToSeconds(activity.getDurationMs() * progress.element))
                if (wasPlaying.element) {
                    // The progress event stopped playback, so toggling here starts it again from
                    // the new position.
                    activity.togglePlayFromActivity()
                }
            }
            is AudioVolumeActivity -> {
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity)
                    .seekTo(floatMillisToSeconds(com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * progress.element))
                if (wasPlaying.element) {
                    com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.resumePlayback(activity)
                }
            }
        }
    }
}
