/*
 * Changes playback speed when a speed preset is picked, pausing first and resuming afterwards if
 * it was playing.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.player.PlaybackSpeed
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SegmentSelectListener(private val playingBeforeSeek: Ref.BooleanRef, private val activity: AudioEditorActivity) : (Int) -> Unit {
   override fun invoke(position: Int) {
      // Cleared first so a stale true from an earlier change cannot resume playback that was
      // already stopped.
      playingBeforeSeek.element = false
      if (activity.audioPlayer.isPlaying) {
         playingBeforeSeek.element = true
         activity.audioPlayer.pause()
      }

      activity.speedController.getSpeedDialog().setSelectedIndex(position)
      trackHdEventButtonClick(activity, R.string.audio_edit, R.string.speed_select)
      GlobalScope.launch {
         val loading = async {
            // The preset is applied off the main thread, and its returned ratio is later used to
            // scale seek positions.
            activity.speedRatio = PlaybackSpeed.applySpeedPreset(activity.audioPlayer, position)
         }
         loading.await()
         GlobalScope.launch(Dispatchers.Main) {
            // The duration is read again after the speed change, and the scope view and selection
            // views are rebuilt from the new value.
            activity.audioDuration = activity.audioPlayer.getMusicDuration().secondsToMillisLong()
            activity.binding.scopeView.setDuration(activity.audioDuration)
            // Seeking stays disabled while both unselected sides are reset and is enabled again
            // once they are set.
            activity.isSeekEnabled = false
            activity.binding.scopeView.setProgressLeftUnSelect(activity.fadeRatio)
            activity.binding.scopeView.setProgressRightUnSelect(activity.volumeLevel)
            activity.isSeekEnabled = true
            activity.refreshSelectionViews()
            activity.getPlayerCallbackRefresh()
            // Playback resumes only if it was running when the preset was picked.
            if (playingBeforeSeek.element) {
               activity.isJumping = false
               activity.audioPlayer.play()
            }

         }
      }

   }
}
