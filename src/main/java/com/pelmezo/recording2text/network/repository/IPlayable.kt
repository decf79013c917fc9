/*
 * Contract for playable items: implementers give the play source and read and write a PlayState,
 * while voices and voiceSupplier default to null and empty.
 */
package com.pelmezo.recording2text.network.repository

import java.io.Serializable

interface IPlayable:Serializable {
    val voices: String?
        get() = null
    val voiceSupplier: String
        get() = ""

    val state: PlayState

    fun setState(state: PlayState)


    fun setVoiceUrl(voiceUrl: String?)

    val play: String
}
