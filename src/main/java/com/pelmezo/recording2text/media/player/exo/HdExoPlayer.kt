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
    private var autoPlay = false
    private var currentUrl: String? = null

    private val player: ExoAudioPlayer by lazy {
        ExoAudioPlayer(AppContext.context).also { it.setSource(null, this) }
    }

    fun setListener(listener: HdPlayerListener?) {
        this.listener = listener
    }

    /** Loads a URL (http/https) or a file path; playback starts with [start]. */
    fun setAudioUrl(url: String?) {
        started = false
        currentUrl = url
        player.setSource(url, null)
        if (autoPlay) {
            start()
        }
    }

    /** With auto-play, a source set later starts as soon as it is loaded. */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun getCurrentUrl(): String? = currentUrl

    /** A source is set and not stopped (it may still be loading). */
    fun isPrepared(): Boolean = player.exoPlayer.playbackState != Player.STATE_IDLE

    /** Length in milliseconds, 0 while it is not known. */
    fun getDuration(): Long = player.exoPlayer.duration.coerceAtLeast(0L)

    /** Position in milliseconds. */
    fun getCurrentPosition(): Long = player.exoPlayer.currentPosition.coerceAtLeast(0L)

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    /** Stops playback and keeps the source. */
    fun stop() = stop2(false)

    fun start() = player.play()

    fun pause() = player.pause()

    fun isPlaying(): Boolean = player.isPlaying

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
