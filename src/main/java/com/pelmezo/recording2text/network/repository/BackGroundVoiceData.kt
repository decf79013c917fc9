/*
 * Named group of background tracks; id sits outside the constructor, so data-class equality
 * ignores it.
 */
package com.pelmezo.recording2text.network.repository

import java.io.Serializable

data class BackGroundVoiceData(
    val name: String,
    val list: List<BackGroundVoice>
) : Serializable{
    var id: String = ""
}
