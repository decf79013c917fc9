package com.pelmezo.recording2text.network.repository

import java.io.Serializable

/** A voice category of the TTS voice list, in the order of sort. */
data class SpeakerClassify(
    val classifyid: String,
    val classifyname: String,
    val sort: Int = 0,
) : Serializable
