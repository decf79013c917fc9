/*
 * Holds a mutable progress value and a duration, both whole numbers.
 */
package com.pelmezo.recording2text.network.repository

data class VoiceProgress(var progress:Int,var duration:Int)
