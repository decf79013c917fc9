package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.util.time.formatDurationSeconds
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import kotlin.jvm.internal.Ref

class PlaybackProgressListener(
    private val seeking: Ref.BooleanRef,
    private val progress: Ref.FloatRef,
    private val activity: AudioFadeinoutActivity,
    private val wasPlaying: Ref.BooleanRef,
) : AudioSelectListener {
    override fun onPlaybackPaused(value: Float) {

    }

    override fun onPlaybackResumed(value: Float) {

    }

    /**
     * Playback always stops on a progress event. If a seek was pending while playing, wasPlaying
     * is set so onSeekRequested restarts it.
     */
    override fun onPlaybackProgress(value: Float) {
        if (activity.getAudioPlayer().isPlaying) {
                    if (seeking.element) {
                        wasPlaying.element = true
                        seeking.element = false
                    }
                }
                activity.stopPlaybackFromActivity()
                // value is a 0–1 fraction; ×100 matches the seek bar scale, e.g. 0.25 gives 25.
                activity.getBinding().seekBar.progress = (100 * value).toInt()
                progress.element = value
                activity.getBinding().durationText.text =
                    (activity.getDurationMs() * progress.element).toLong().formatDurationSeconds()
                activity.getBinding().infoText.text = activity.getBinding().durationText.text
                activity.getBinding().playLine.setPlayingProgress(progress.element)
    }

    /**
     * Seeks to duration × value, then resumes only if a progress event recorded that playback had
     * been running.
     */
    override fun onSeekRequested(value: Float) {
                seeking.element = true
                progress.element = value
                activity.getAudioPlayer().seekTo((activity.getDurationMs() * progress.element).floatMillisToSeconds())
                if (wasPlaying.element) {
                    activity.togglePlayFromActivity()
                }
    }
}
