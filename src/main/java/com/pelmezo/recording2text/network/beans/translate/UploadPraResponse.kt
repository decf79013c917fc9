package com.pelmezo.recording2text.network.beans.translate

import OooOOO0.OooOo00

/**
 * Generated equals and toString cover only these three strings, not BaseResponse fields.
 */
@OooOo00
data class UploadPraResponse(
    val tasktag: String,
    val tasktoken: String,
    val timestamp: String
) : BaseResponse()
