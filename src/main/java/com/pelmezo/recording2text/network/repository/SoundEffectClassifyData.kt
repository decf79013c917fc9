/*
 * The response body carrying the list of sound effect categories, built on BaseResponse.
 */
package com.pelmezo.recording2text.network.repository

import com.pelmezo.recording2text.network.beans.translate.BaseResponse

data class SoundEffectClassifyData constructor(
    val classify:List<SoundEffectClassify>
) : BaseResponse()
