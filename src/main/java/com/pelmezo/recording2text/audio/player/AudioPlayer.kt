package com.pelmezo.recording2text.audio.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.alvaza.Music
import com.alvaza.VirtualAudio
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.PlayerUseCase
import com.pelmezo.recording2text.settings.AppContext

/**
 * Plays one audio file as an edit of the audio SDK ([VirtualAudio] with one [Music]), so the audio tools can
 * change the clip (speed, filter, range) and hear the result. Times are in seconds; at a playback speed set with
 * [setSpeed] they stay the file's own (media time), as a media player's do. While playing, the listener
 * gets the position about every 50 ms, then the completion (or playing starts over with auto repeat). The same
 * events go out to the screens that follow playback through the [UseCaseDispatcher] as a [PlayerUseCase]
 * (0 position, 1 prepared, 2 completed; with the position in seconds).
 */
class AudioPlayer @JvmOverloads constructor(context: Context = AppContext.context) {
    private val virtualAudio = VirtualAudio(context)
    private val handler = Handler(Looper.getMainLooper())
    private var music: Music? = null
    private var listener: AudioPlayerListener? = null
    private var autoRepeat = false
    private var playing = false
    private var positionAtStart = 0f
    private var startedAt = 0L
    private var speed = 1f

    private val ticker = object : Runnable {
        override fun run() {
            if (!playing) return
            val position = getPosition()
            listener?.onPosition(position)
            publish(0, position)
            if (position >= getDuration()) {
                playing = false
                virtualAudio.pause()
                positionAtStart = 0f
                if (autoRepeat) {
                    play()
                } else {
                    listener?.onCompletion()
                    publish(2, position)
                }
            } else {
                handler.postDelayed(this, 50)
            }
        }
    }

    /**
     * Takes the file as the only clip and reports it prepared, as a media player does, once the caller's turn on the
     * main thread is over (callers set their listener after loading); playing starts with [play].
     */
    fun loadMusic(path: String) {
        stop()
        virtualAudio.reset()
        music = virtualAudio.createMusic(path).also { virtualAudio.addMusic(it) }
        speed = 1f
        virtualAudio.build()
        handler.post {
            listener?.onPrepared()
            publish(1, 0f)
        }
    }

    private fun publish(state: Int, position: Float) {
        UseCaseDispatcher.getInstance().putUseCase(PlayerUseCase(state, position))
    }

    fun setDataSource(path: String) = loadMusic(path)

    /** The loaded clip, to change before playing or exporting; [loadMusic] must have run. */
    fun getMusic(): Music = music ?: throw IllegalStateException("no audio loaded")

    fun getVirtualAudio(): VirtualAudio? = virtualAudio

    fun getDuration(): Float = virtualAudio.duration * speed

    fun getPosition(): Float {
        if (!playing) return positionAtStart
        val elapsed = (SystemClock.elapsedRealtime() - startedAt) / 1000f * speed
        return (positionAtStart + elapsed).coerceAtMost(getDuration())
    }

    fun isPlaying(): Boolean = playing

    fun play() {
        if (music == null || playing) return
        if (positionAtStart >= getDuration()) positionAtStart = 0f
        virtualAudio.seekTo(positionAtStart / speed)
        virtualAudio.start()
        playing = true
        startedAt = SystemClock.elapsedRealtime()
        handler.post(ticker)
    }

    fun pause() {
        if (!playing) return
        positionAtStart = getPosition()
        playing = false
        handler.removeCallbacks(ticker)
        virtualAudio.pause()
    }

    fun stop() {
        pause()
        positionAtStart = 0f
    }

    fun seekTo(seconds: Float) {
        positionAtStart = seconds.coerceIn(0f, getDuration())
        startedAt = SystemClock.elapsedRealtime()
        virtualAudio.seekTo(positionAtStart / speed)
    }

    /** Playback speed of the clip (1 = as recorded); the edit is built again, and playing goes on from where it was. */
    fun setSpeed(speed: Float) {
        val wasPlaying = playing
        pause()
        getMusic().setSpeed(speed, false)
        this.speed = speed
        virtualAudio.build()
        if (wasPlaying) play()
    }

    fun setMixFactor(factor: Int) {
        getMusic().setMixFactor(factor)
        virtualAudio.build()
    }

    fun setAutoRepeat(autoRepeat: Boolean) {
        this.autoRepeat = autoRepeat
    }

    fun setListener(listener: AudioPlayerListener?) {
        this.listener = listener
    }

    fun setPlayerListener(listener: AudioPlayerListener?) = setListener(listener)

    fun release() {
        stop()
        virtualAudio.reset()
        music = null
    }
}
