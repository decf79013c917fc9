package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.AudioTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetVoiceCoroutine(private val activity: AudioChangeVoiceActivity) {
    suspend fun run() {
        // The position is captured before the rebuild so playback can continue from the same spot.
        val timePoint = activity.audioPlayer.currentPosition()
        activity.audioPlayer.virtualAudio?.reset()
        activity.audioPlayer.musicTrack.setSpeed(activity.speed, false)
        activity.audioPlayer.musicTrack.setMusicFilter(
            activity.filterType,
            activity.tone + 0.5f,
        )
        activity.audioPlayer.virtualAudio?.addMusic(activity.audioPlayer.musicTrack)
        activity.audioPlayer.virtualAudio?.build()
        // Duration is read again after the rebuild with the new speed and filter.
        activity.duration = AudioTimeUtils.secondsToMillisLong(activity.audioPlayer.totalSeconds())
        // Only the label update switches to Main. Other steps stay on the caller's dispatcher.
        withContext(Dispatchers.Main) { UpdateLabelCoroutine(activity).run() }
        activity.audioPlayer.seekTo(timePoint)
        // Playback restarts only if the button already shows the playing state.
        if (activity.binding.playButton.isPlaying()) {
            activity.audioPlayer.play()
        }
    }
}
