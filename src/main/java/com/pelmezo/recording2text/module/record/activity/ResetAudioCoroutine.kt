/*
 * Rebuilds the fade screen's virtual audio with both fades set to zero, then refreshes the
 * duration labels on the main thread. After that it returns the player to where it was and resumes
 * playback if the play button still shows the playing state.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.util.time.formatDurationSeconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioFadeinoutActivity.resetAudioCoroutine() {
    // The position is captured before the rebuild, because the rebuild may change it.
    val position = getAudioPlayer().getPosition()
    getAudioPlayer().getVirtualAudio()?.reset()
    getAudioPlayer().getMusic().setFadeInOut(0f, 0f)
    getAudioPlayer().getVirtualAudio()?.addMusic(getAudioPlayer().getMusic())
    getAudioPlayer().getVirtualAudio()?.build()
    // The duration is read again after build, since the rebuilt audio sets it.
    setDurationMs(secondsToMillisLong(getAudioPlayer().getDuration()))
    // Only the view writes switch to the main dispatcher; the player calls run on the caller's
    // context.
    withContext(Dispatchers.Main) {
        getBinding().sizeText.text = getDurationMs().formatDurationSeconds()
        getBinding().titleText.text = getDurationMs().formatDurationSeconds()
    }
    getAudioPlayer().seekTo(position)
    if (getBinding().playButton.isPlaying()) {
        getAudioPlayer().play()
    }
}
