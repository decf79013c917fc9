package com.pelmezo.recording2text.media.player.exo

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.pelmezo.recording2text.media.player.exo.listener.HdPlayerListener
import com.pelmezo.recording2text.settings.AppContext

/**
 * Plays one audio URL or file at a time through [ExoAudioPlayer] and reports start, pause, completion,
 * loading and errors to its [HdPlayerListener]. The player is built on first use, with the application context,
 * so screens may create this in their constructor.
 */
class HdExoPlayer(private var listener: HdPlayerListener?) : Player.EventListener {

    private var started = false

    /** The source last given to [setAudioUrl]; null until one is. */
    var url: String? = null
        private set

    private val player: ExoAudioPlayer by lazy {
        ExoAudioPlayer(AppContext.context).also { it.setSource(null, this) }
    }

    fun setListener(listener: HdPlayerListener?) {
        this.listener = listener
    }

    /** Loads a URL (http/https) or a file path; playback starts with [start]. */
    fun setAudioUrl(url: String?) {
        started = false
        this.url = url
        player.setSource(url, null)
    }

    fun start() = player.play()

    fun pause() = player.pause()

    fun isPlaying(): Boolean = player.isPlaying

    /** Playback position in milliseconds. */
    fun getCurrentPosition2(): Long = player.exoPlayer.currentPosition

    /** Stops playback; with [reset] the loaded source is dropped too. */
    fun stop2(reset: Boolean) {
        started = false
        player.stop(reset)
    }

    fun release() = player.release()

    override fun onLoadingChanged(isLoading: Boolean) {
        listener?.onHdMediaPlayerLoadChanged(isLoading)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> if (playWhenReady && !started) {
                started = true
                listener?.onHdMediaPlayerAStart()
            } else if (!playWhenReady && started) {
                started = false
                listener?.onHdMediaPlayerAPause()
            }
            Player.STATE_ENDED -> if (started) {
                started = false
                player.pause()
                listener?.onHdMediaPlayerACompletion()
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        started = false
        listener?.onHdMediaPlayerAError(error.message ?: "")
    }
}
