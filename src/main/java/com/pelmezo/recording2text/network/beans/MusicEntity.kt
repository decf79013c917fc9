/*
 * Audio entry: size, time and duration are required, and the other fields default to empty strings
 * or false.
 */
package com.pelmezo.recording2text.network.beans

import androidx.annotation.Keep

@Keep
data class MusicEntity(
    var id: String? = "",
    var name: String? = "",
    var path: String = "",
    var size: Long,
    var time: Long,
    var duration: Long,
    var isPlaying:Boolean = false
)
