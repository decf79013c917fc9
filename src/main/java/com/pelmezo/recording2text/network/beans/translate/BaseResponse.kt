package com.pelmezo.recording2text.network.beans.translate

import androidx.annotation.Keep

/**
 * The fields every backend answer carries: code (10000 is success) and message.
 */
@Keep
open class BaseResponse {
    var code: Int = 0
    var message: String = ""
}
