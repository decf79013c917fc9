package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import kotlin.jvm.internal.Ref

/**
 * 播放监听器 of the play line on the compression and speed/tone screens. progress is a 0..1 fraction
 * shown on the 0..100 seek bar and the labels; 0.25 of 60000 ms shows 15000 ms.
 */
class PlaybackListener(
    private val wasPlaying: Ref.BooleanRef,
    private val progress: Ref.FloatRef,
    private val activity: Any,
    private val resumeAfterSeek: Ref.BooleanRef
) : AudioSelectListener {
    override fun onDragStart(startProgress: Float) {}
    override fun onDragEnd(startProgress: Float) {}

    /**
     * Arms wasPlaying so the next progress callback during playback can set resumeAfterSeek.
     */
    override fun onSeekTo(position: Float) {
        wasPlaying.element = true
        progress.element = position
        when (activity) {
            is AudioCompressionActivity -> {
                activity.audioPlayer.seekTo(floatMillisToSeconds(activity.durationMs * 
progress.element))
                if (resumeAfterSeek.element) {
                    activity.togglePlayback()
                }
            }
            is AudioSpeedToneChangeActivity -> {
                // The seek target is this fraction of durationMs, converted to seconds for the engine.
                activity.audioPlayer.seekTo(floatMillisToSeconds(activity.displayDuration * progress.element))
                // 移动后状态维持，进行时继续，否则暂停
                if (resumeAfterSeek.element) {
                    activity.togglePlayback()
                }
            }
        }
    }

    /**
     * Playback always pauses while the line is moved. If audio was playing after a finished seek,
     * resumeAfterSeek is set so onSeekTo restarts it.
     */
    override fun onPlayingProgress(value: Float) {
        when (activity) {
            is AudioCompressionActivity -> {
                if (activity.audioPlayer.isPlaying()) {
                    if (wasPlaying.element) {
                        resumeAfterSeek.element = true
                        wasPlaying.element = false
                    }
                }
                activity.pausePlayback()
                this.progress.element = value
                // Labels, seek bar (0.25 becomes 25 on its 0..100 scale) and play line follow.
                activity.updateProgressUi(activity.durationMs * this.progress.element)
            }
            is AudioSpeedToneChangeActivity -> {
                // If playback was running when a seek began, flag it so onSeekTo restarts it.
                if (activity.audioPlayer.isPlaying() && wasPlaying.element) {
                    resumeAfterSeek.element = true
                    wasPlaying.element = false
                }
                activity.stopPlayback()
                activity.mBinding.speedSeekBar.progress = (value * 100).toInt()
                progress.element = value
                activity.mBinding.pitchText.text =
                    TimeFormatter.formatDurationSeconds((activity.displayDuration * progress.element).toLong())
                activity.mBinding.tipText.text = activity.mBinding.pitchText.text
                activity.mBinding.playLine.setPlayingProgress(progress.element)
            }
        }
    }
}
