package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import kotlin.jvm.internal.Ref

/**
 * 播放监听器
 */
class PlaybackListener(
    private val wasPlayingBeforeSeek: Ref.BooleanRef,
    private val speed: Ref.FloatRef,
    private val activity: AudioSpeedToneChangeActivity,
    private val resumeAfterSeek: Ref.BooleanRef
) : AudioSelectListener {
    /**
     * progress is a 0..1 fraction shown on the 0..100 seek bar and the labels; 0.25 of 60000 ms
     * shows 15000 ms.
     */
    override fun onPlaybackProgress(progress: Float) {
        // If playback was running when a seek began, flag it so onSeekTo restarts it.
        if (activity.audioEngine.isPlaying && wasPlayingBeforeSeek.element) {
            resumeAfterSeek.element = true
            wasPlayingBeforeSeek.element = false
        }
        activity.stopPlayback()
        activity.mBinding.speedSeekBar.progress = (progress * 100).toInt()
        speed.element = progress
        activity.mBinding.pitchText.text =
            TimeFormatter.formatDurationSeconds((activity.durationMs * speed.element).toLong())
        activity.mBinding.tipText.text = activity.mBinding.pitchText.text
        activity.mBinding.playLine.setPlayingProgress(speed.element)
    }

    override fun onPlaybackEnd(progress: Float) {
    }

    override fun onSpeedChanged(speed: Float) {
    }

    /**
     * The seek target is this fraction of durationMs, converted to seconds for the engine.
     */
    override fun onSeekTo(positionSec: Float) {
        wasPlayingBeforeSeek.element = true
        speed.element = positionSec
        activity.audioEngine.seekTo((activity.durationMs * speed.element).floatMillisToSeconds())
        // 移动后状态维持，进行时继续，否则暂停
        if (resumeAfterSeek.element) {
            activity.togglePlayback()
        }
    }
}
