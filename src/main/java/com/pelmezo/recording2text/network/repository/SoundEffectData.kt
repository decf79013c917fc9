/*
 * The response body carrying a list of sound effects, built on BaseResponse.
 */
package com.pelmezo.recording2text.network.repository

import com.pelmezo.recording2text.network.beans.translate.BaseResponse

data class SoundEffectData constructor (
    val data:List<SoundEffect>
):BaseResponse()
