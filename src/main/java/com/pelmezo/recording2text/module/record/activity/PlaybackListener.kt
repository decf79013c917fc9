package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import kotlin.jvm.internal.Ref

class PlaybackListener(private val wasPlaying: Ref.BooleanRef, private val progress: Ref.FloatRef, private val activity: AudioCompressionActivity, private val resumeAfterSeek: Ref.BooleanRef) : AudioSelectListener {
  override fun onSeekStarted(position: Float) {}
  override fun onSeekMoved(position: Float) {}
  /**
   * Arms wasPlaying so the next progress callback during playback can set resumeAfterSeek.
   */
  override fun onSeekFinished(position: Float) {
    wasPlaying.element = true
    progress.element = position
    activity.audioPlayer.seekTo(floatMillisToSeconds(activity.duration * progress.element))
    if (resumeAfterSeek.element) {
      activity.togglePlayback()
    }
  }

  /**
   * Playback always pauses while the line is moved. If audio was playing after a finished seek,
   * resumeAfterSeek is set so onSeekFinished restarts it.
   */
  override fun onPlaybackProgress(progress: Float) {
    if (activity.audioPlayer.isPlaying) {
      if (wasPlaying.element) {
        resumeAfterSeek.element = true
        wasPlaying.element = false
      }
    }
    activity.pausePlayback()
    // Keeps the seek bar in step: 0.25 becomes 25 on its 0..100 scale.
    activity.mBinding.seekBar.progress = (progress * 100).toInt()
    this.progress.element = progress
    activity.mBinding.sizeText.text = TimeFormatter.formatDurationSeconds((activity.duration * this.progress.element).toLong())
    activity.mBinding.infoText.text = activity.mBinding.sizeText.text
    activity.mBinding.playLine.setPlayingProgress(this.progress.element)
  }

}
