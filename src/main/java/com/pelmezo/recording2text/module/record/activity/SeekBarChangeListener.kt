/*
 * Drives seeking on the audio editor and volume screens from one seek bar. The caller passes in
 * the shared progress fraction and a flag recording whether playback was running; the same Ref
 * objects are read and written across the three callbacks. A drag runs in order: start tracking
 * pauses playback and records the flag, progress changes update the time text and playhead, and
 * stop tracking seeks the player and resumes only if the flag was set. Any other activity type is
 * ignored, though stop tracking still reports the interaction for analytics.
 */
package com.pelmezo.recording2text.module.record.activity

import android.widget.SeekBar
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref

/**
 * Seek bar of the editor and volume screens. Only user drags change state: progress set in code
 * arrives with fromUser false, so the value is not fed back.
 */
class SeekBarChangeListener(private val fraction: Ref.FloatRef, private val activity: Any, private val playingBeforeSeek: Ref.BooleanRef) : SeekBar.OnSeekBarChangeListener {
   override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
      if (!fromUser) return
      // Progress maps to a fraction in hundredths, so progress 37 gives 0.37, and the time is
      // computed from this fraction.
      fraction.element = progress / 100.0F
      when (activity) {
         is AudioEditorActivity -> {
            val currentTime = activity.totalDuration * fraction.element
            activity.binding.unitText.setText(TimeFormatter.formatDurationSeconds(currentTime.toLong()))
            // When the box is checked, positions past the selection start skip over the selected range
            if (activity.binding.normalSpeedBox.isChecked) {
               if (currentTime < activity.selectStartTime) {
                  activity.binding.scopeView.setPlayProgress(currentTime / activity.audioDuration)
               } else {
                  // Example: with a selection from 2000 to 5000 and a current time of 3000, the
                  // playhead goes to 3000 - 2000 + 5000 = 6000, past the selected range.
                  activity.binding.scopeView.setPlayProgress((currentTime - activity.selectStartTime + activity.selectEndTime) / activity.audioDuration)
               }
            } else {
               // Unchecked, the seek bar covers only the selection, so its time is an offset from
               // the selection start.
               activity.binding.scopeView.setPlayProgress((activity.selectStartTime + currentTime) / activity.audioDuration)
            }
         }
         is AudioVolumeActivity -> {
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text = TimeFormatter.formatDurationSeconds((com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * fraction.element).toLong())
            // Both text fields show the same time, copied from the one just set.
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.labelText.text = com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.nameText.text
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.playLine.setPlayingProgress(fraction.element)
         }
      }
   }

   /**
    * The flag must be set here because stop tracking reads it to decide whether to resume.
    */
   override fun onStartTrackingTouch(seekBar: SeekBar?) {
      when (activity) {
         is AudioEditorActivity -> if (activity.audioPlayer.isPlaying) {
            playingBeforeSeek.element = true
            activity.pausePlayerForSeek()
         } else {
            playingBeforeSeek.element = false
         }
         is AudioVolumeActivity -> if (com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity).isPlaying) {
            playingBeforeSeek.element = true
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.pausePlayback(activity)
         } else {
            playingBeforeSeek.element = false
         }
      }
   }

   @SensorsDataInstrumented
   override fun onStopTrackingTouch(seekBar: SeekBar?) {
      when (activity) {
         is AudioEditorActivity -> {
            // The position comes from the scope view's progress, not the fraction, so it includes
            // the mapping around the selected range done while dragging, scaled by the speed
            // ratio.
            activity.audioPlayer.seekTo((activity.binding.scopeView.getPlayProgress() * activity.audioDuration * activity.speedRatio).floatMillisToSeconds())
            if (playingBeforeSeek.element) {
               activity.resumePlayerAfterSeek()
            }
         }
         is AudioVolumeActivity -> {
            // On the volume screen the fraction maps straight onto the full duration.
            com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getPlayer(activity)
               .seekTo(floatMillisToSeconds(com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getDurationMillis(activity) * fraction.element))
            if (playingBeforeSeek.element) {
               com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.resumePlayback(activity)
            }
         }
      }
      // Reports the finished drag to analytics as a click on the seek bar.
      SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
   }
}
