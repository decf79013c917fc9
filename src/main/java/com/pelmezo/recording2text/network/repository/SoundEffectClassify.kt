/*
 * A serializable sound effect category holding an id and a name.
 */
package com.pelmezo.recording2text.network.repository

data class SoundEffectClassify constructor(
    val classifyid:String,
    val classifyname:String
):java.io.Serializable {
}
