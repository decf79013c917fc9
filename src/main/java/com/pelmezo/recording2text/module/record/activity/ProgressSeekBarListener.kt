package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import kotlin.jvm.internal.Ref

/**
 * Progress and wasPlaying live in shared Ref holders, so the three callbacks and the activity read
 * and write the same values.
 */
class ProgressSeekBarListener(private val progress: Ref.FloatRef, private val activity: AudioCompressionActivity, private val wasPlaying: Ref.BooleanRef) : SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
    // b is fromUser, so programmatic progress changes are ignored here.
    if (b) {
      // The seek bar range is 0..100, so i = 50 gives 0.5, half of duration.
      progress.element = i / 100f
      activity.mBinding.sizeText.text = TimeFormatter.formatDurationSeconds((activity.duration * progress.element).toLong())
      activity.mBinding.infoText.text = activity.mBinding.sizeText.text
      activity.mBinding.playLine.setPlayingProgress(progress.element)
    }
  }

  /**
   * Remembers the play state so onStopTrackingTouch can resume after seeking.
   */
  override fun onStartTrackingTouch(seekBar: SeekBar?) {
    if (activity.audioPlayer.isPlaying) {
      wasPlaying.element = true
      activity.pausePlayback()
    } else {
      wasPlaying.element = false
    }
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    activity.audioPlayer.seekTo(floatMillisToSeconds(activity.duration * progress.element))
    // Resume playback only if it was running when the drag started
    if (wasPlaying.element) {
      activity.togglePlayback()
    }
  }
}
