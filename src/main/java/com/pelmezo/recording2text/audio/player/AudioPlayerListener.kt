package com.pelmezo.recording2text.audio.player

/** Playback events of [AudioPlayer]; positions are in seconds. */
interface AudioPlayerListener {
    fun onPrepared()

    fun onPosition(position: Float)

    fun onCompletion()
}

/** [AudioPlayerListener] under the name the audio tool screens use. */
typealias PlaybackListener = AudioPlayerListener
