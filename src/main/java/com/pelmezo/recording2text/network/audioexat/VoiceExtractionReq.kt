/*
 * Request bean that carries one audio URL and extends BaseRequestBean.
 */
package com.pelmezo.recording2text.network.audioexat

import androidx.annotation.Keep

@Keep
data class VoiceExtractionReq(
    var audio_url: String
) : BaseRequestBean()
