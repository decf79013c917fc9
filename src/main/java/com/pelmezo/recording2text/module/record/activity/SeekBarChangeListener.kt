package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

class SeekBarChangeListener(private val fraction: Ref.FloatRef, private val activity: AudioEditorActivity, private val playingBeforeSeek: Ref.BooleanRef) : SeekBar.OnSeekBarChangeListener {
   override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
      if (fromUser) {
         // Assumes the bar's max is 100, so progress 25 gives a fraction of 0.25.
         fraction.element = progress / 100.0F
         val currentTime = activity.totalDuration * fraction.element
         activity.binding.unitText.setText(TimeFormatter.formatDurationSeconds(currentTime.toLong()))
         // When the box is checked, positions past the selection start skip over the selected range
         if (activity.binding.normalSpeedBox.isChecked) {
            if (currentTime < activity.selectStartTime) {
               activity.binding.scopeView.setPlayProgress(currentTime / activity.audioDuration)
            } else {
               // Adds the selected range's length back: start 10, end 30, current 15 maps to 35.
               activity.binding.scopeView.setPlayProgress((currentTime - activity.selectStartTime + activity.selectEndTime) / activity.audioDuration)
            }
         } else {
            // Unchecked, the bar covers only the selection, so positions are offset from its
            // start.
            activity.binding.scopeView.setPlayProgress((activity.selectStartTime + currentTime) / activity.audioDuration)
         }
      }

   }

   override fun onStartTrackingTouch(seekBar: SeekBar?) {
      if (activity.audioPlayer.isPlaying) {
         // Recorded so onStopTrackingTouch resumes only if playback was running before the drag.
         playingBeforeSeek.element = true
         activity.pausePlayerForSeek()
      } else {
         playingBeforeSeek.element = false
      }

   }

   @SensorsDataInstrumented
   override fun onStopTrackingTouch(seekBar: SeekBar?) {
      // Scaled by speedRatio so the seek position matches the player's speed-adjusted timeline.
      activity.audioPlayer.seekTo((activity.binding.scopeView.getPlayProgress() * activity.audioDuration * activity.speedRatio).floatMillisToSeconds())
      if (playingBeforeSeek.element) {
         activity.resumePlayerAfterSeek()
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
   }
}
