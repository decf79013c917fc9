/*
 * Rebuilds the voice-change playback with the screen's current speed and filter, passing the tone
 * plus 0.5, then returns to the earlier listening position. The position is read before the reset
 * so the rebuilt audio can go back to it. The duration is refreshed before the label is updated.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetVoiceCoroutine(private val activity: AudioChangeVoiceActivity) {
    suspend fun run() {
        val timePoint = activity.audioPlayer.getPosition()
        activity.audioPlayer.getVirtualAudio()?.reset()
        activity.audioPlayer.getMusic().setSpeed(activity.speed, false)
        activity.audioPlayer.getMusic().setMusicFilter(
            activity.filterType,
            activity.tone + 0.5f,
        )
        activity.audioPlayer.getVirtualAudio()?.addMusic(activity.audioPlayer.getMusic())
        activity.audioPlayer.getVirtualAudio()?.build()
        activity.duration = secondsToMillisLong(activity.audioPlayer.getDuration())
        // withContext suspends until the label is set, so the seek and the optional resume run
        // afterwards, back in the caller's context.
        withContext(Dispatchers.Main) { UpdateLabelCoroutine(activity).run() }
        activity.audioPlayer.seekTo(timePoint)
        if (activity.binding.playButton.isPlaying()) {
            activity.audioPlayer.play()
        }
    }
}
