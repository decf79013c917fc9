/*
 * Wraps one AudioPlayer and exposes its position, duration and play state, read live from the
 * player on each access. Two LiveData fields hold values pushed to observers: position changes
 * only through seekTo or setPosition, and duration only when resume runs. Rewind, fast-forward and
 * progress seeks all end in seekTo, so the player and the position LiveData move together. init
 * must finish loading the file before seeks or progress values mean anything.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackSpeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerModel {
    private var player: AudioPlayer = AudioPlayer()

    private val _duration = MutableLiveData(0f)

    private val _position = MutableLiveData(0f)

    val isPlaying get() = player.isPlaying()

    val position get() = player.getPosition()

    val duration get() = player.getDuration()

    val positionLiveData get() = _position

    val progress get() = toProgress(position)

    val durationLiveData get() = _duration

    // Converts a position to a percentage of the duration
    fun toProgress(position: Float): Int {
        // Example: position 30 with duration 120 gives 3000 / 120 = 25. A duration of 0 or less
        // returns 0 and so avoids dividing by zero.
        return if (duration > 0) (position * 100 / duration).toInt() else 0
    }


    /**
     * Loading and the speed preset run in a coroutine launched in the given scope. The Job is
     * returned, so callers that need the loaded file must wait for it.
     */
    fun init(scope: CoroutineScope, mAudioFilePath: String, speed: Int) =
        scope.launch {
            player.loadMusic(mAudioFilePath)
            player.let {
                PlaybackSpeed.applySpeedPreset(it, speed)
            }
        }

    fun stop() {
        player.pause()
    }

    fun play(mAudioFilePath: String) {
        // If nothing is playing, this only loads the file. Otherwise it remembers the position,
        // stops, reloads, seeks back and starts playing again.
        if (!player.isPlaying()) {
            player.loadMusic(mAudioFilePath)
        } else {
            val currentPosition = position
            //先停止
            player.stop()
            player.loadMusic(mAudioFilePath)
            player.seekTo(currentPosition)
            player.play()
        }
    }

    fun rewind(): Float {
        // Example: at position 4 the result is -6, which is clamped to 0.
        val position = (position - 10f).coerceAtLeast(0f)
        seekTo(position)
        return position
    }

    // progress is a percentage of the duration
    fun seekToProgress(progress: Float) {
        val currentPosition = position
        val currentTime = (duration * progress / 100f)
        // Only the whole-number parts are compared. So 12.3 against 12.9 causes no seek, and small
        // slider moves do not restart the player.
        if (currentPosition.toLong() != currentTime.toLong()) {
            seekTo(currentTime)
        }
    }

    fun fastForward(): Float {
        // The value is clamped to duration, so fast-forwarding near the end stops exactly at the
        // end.
        val position = (position + 10f).coerceAtMost(duration)
        seekTo(position)
        return position
    }


    fun seekTo(position: Float) {
        player.seekTo(position)
        // Observers of positionLiveData see the new value at once, without waiting for the player
        // to report it.
        _position.setValue(position)
    }

    fun setLooping(looping: Boolean) {
        player.setAutoRepeat(looping)
    }

    fun setAudioSessionId(audioSessionId: Int) {
        player.let {
            PlaybackSpeed.applySpeedPreset(it, audioSessionId)
        }
    }

    fun setPosition(mediaPosition: Float) {
        _position.setValue(mediaPosition)
    }

    fun resume() {
        if (!player.isPlaying()) {
            player.play()
        }
        // The duration LiveData is refreshed only here, so observers see 0 until resume has been
        // called.
        _duration.setValue(duration)
    }

    fun pause() {
        player.stop()
    }

}
