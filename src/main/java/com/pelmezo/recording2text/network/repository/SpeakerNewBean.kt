package com.pelmezo.recording2text.network.repository

import java.io.Serializable

/**
 * One TTS voice of the voice list (`api/v4/getvoicelist`): its id, name, the sample to listen to and
 * the languages it reads, its kind, portrait and tags as the list shows them. isPlaying and state are the list's
 * own preview state.
 */
class SpeakerNewBean(
    val id: Int = 0,
    val voicename: String = "",
    val listen: String = "",
    val languagetag: List<String> = emptyList(),
    val appvoicetype: String = "",
    val portrait: String = "",
    val appvoicetag: List<String>? = null,
) : Serializable {
    var isPlaying: Boolean = false
    var state: PlayState = PlayState.STATE_PAUSE
}
