/*
 * Plays audio from a url through one MediaPlayer and reports each state change to the block
 * callback. playVoice either toggles the loaded url or builds a fresh player and prepares it
 * asynchronously, after which onPrepared starts playback. mCurrentUrl and mPrepared record which
 * url is loaded and whether it is ready. release drops both the player and the url, so the next
 * playVoice for any url loads it again.
 */
package com.pelmezo.recording2text.network.repository

import android.media.MediaPlayer

/**
 * DESCRIPTION:播放网络音频
 */

class Mp3Player(private val block:(PlayState)->Unit) : MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener {

    private var mCurrentUrl: String? = null
    private var mVoiceProgress: VoiceProgress = VoiceProgress(0, 0)
    private var mMediaPlayer: MediaPlayer? = null
    private var mPrepared = false

    /**
     * Releases any earlier player before making a new one, resets mPrepared and registers this
     * object for all four callbacks.
     */
    private fun initPlayer() {
        mMediaPlayer?.release()
        mMediaPlayer = MediaPlayer()
        mPrepared = false
        mMediaPlayer?.setOnErrorListener(this)
        mMediaPlayer?.setOnBufferingUpdateListener(this)
        mMediaPlayer?.setOnCompletionListener(this)
        mMediaPlayer?.setOnPreparedListener(this)
    }

    /**
     * Clearing the url makes a retry of the same url reload it; returning false lets MediaPlayer
     * also call onCompletion, so the callback gets PAUSE then COMPLETE.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

        mCurrentUrl = null
        block(PlayState.STATE_PAUSE)
        return false
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }


    override fun onCompletion(mp: MediaPlayer?) {
        block(PlayState.STATE_COMPLETE)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mPrepared = true
        mp?.start()
        block(PlayState.STATE_PLAYING)
    }


    /**
     * Pausing here releases the whole player, so replaying the same url goes through playVoice's
     * reload branch, not start().
     */
    private fun playOrPause() {
        if (mMediaPlayer?.isPlaying == true) {
            release()
            block(PlayState.STATE_PAUSE)
        } else if (mPrepared) {
            mMediaPlayer?.start()
            block(PlayState.STATE_PLAYING)
        }
    }

    /**
     * Same url toggles; a different one, say a second track while the first plays, reports LOADING
     * and replaces the player.
     */
    fun playVoice(url: String) {
        if (mCurrentUrl == url) {
            playOrPause()
        } else {
            block(PlayState.STATE_LOADING)
            mCurrentUrl = url
            initPlayer()
            mMediaPlayer?.setDataSource(url)
            mMediaPlayer?.prepareAsync()
        }
    }

    /**
     * Reuses one VoiceProgress object, so holders see it change; both fields read 0 when no player
     * exists.
     */
    fun getVoiceProgress(): VoiceProgress {
        mVoiceProgress.progress = mMediaPlayer?.currentPosition ?: 0
        mVoiceProgress.duration = mMediaPlayer?.duration?:0
        return mVoiceProgress
    }

    fun release() {
        mCurrentUrl = null
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    /**
     * Unlike playOrPause, keeps the player, so a later playVoice with the same url resumes through
     * start().
     */
    fun pause() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
            block(PlayState.STATE_PAUSE)
        } else if (mCurrentUrl != null && !mPrepared) {
            // Still preparing: released so that onPrepared cannot start it later.
            release()
            block(PlayState.STATE_PAUSE)
        }
    }

    /**
     * Does nothing unless playback is running.
     */
    fun stop() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.stop()
            block(PlayState.STATE_COMPLETE)
        }
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying == true
    }

    fun seekProgress(p: Int) {
        mMediaPlayer?.seekTo(p)
    }
}
