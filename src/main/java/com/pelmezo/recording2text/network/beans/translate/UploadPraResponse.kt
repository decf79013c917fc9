/*
 * Adds three required strings to BaseResponse; data-class equality compares only these.
 */
package com.pelmezo.recording2text.network.beans.translate

import androidx.annotation.Keep

@Keep
data class UploadPraResponse(
    val tasktag: String,
    val tasktoken: String,
    val timestamp: String
) : BaseResponse()
