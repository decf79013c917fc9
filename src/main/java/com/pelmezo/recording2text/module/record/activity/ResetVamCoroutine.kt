/*
 * Rebuilds a screen's virtual audio from its source file and restores what the rebuild may drop:
 * duration, on-screen labels, position or volume, then restarts the player when the play button
 * shows playing. One routine serves the compression screen, the other the volume screen.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetVamCoroutine(private val activity: AudioCompressionActivity) {
  suspend fun run() {
    // Position is read first so the player can be sought back to it once the audio is rebuilt.
    val pauseProgress = activity.audioPlayer.progress()
    activity.audioPlayer.virtualAudio()?.reset()
    activity.audioPlayer.virtualAudio()?.addMusic(activity.audioPlayer.filePath())
    activity.audioPlayer.virtualAudio()?.build()
    activity.duration = secondsToMillisLong(activity.audioPlayer.duration())
    // Only the label writes switch to the main dispatcher; the rebuild and seek run on the
    // caller's dispatcher.
    withContext(Dispatchers.Main) {
      activity.mBinding.durationText.text = TimeFormatter.formatDurationSeconds(activity.duration)
      activity.mBinding.timeText.text = TimeFormatter.formatDurationSeconds(activity.duration)
    }
    activity.audioPlayer.seekTo(pauseProgress)
    if (activity.mBinding.playButton.isPlaying()) {
      activity.audioPlayer.start()
    }
  }
}

internal suspend fun AudioVolumeActivity.resetVam() {
    val savedVolume = volumeModel.currentVolume()
    volumeModel.virtualAudio()?.reset()
    volumeModel.setVolumeLevel(100)
    volumeModel.virtualAudio()?.addMusic(volumeModel.musicPath())
    volumeModel.virtualAudio()?.build()
    durationMillis = volumeModel.durationSeconds().secondsToMillisLong()

    withContext(Dispatchers.Main) {
        resetVolume()
    }

    // Rebuilding the audio set the level to 100; put the previous level back.
    volumeModel.restoreVolume(savedVolume)
    if (mBinding.playButton.isPlaying()) {
        volumeModel.start()
    }
}
