package com.pelmezo.recording2text.network.beans.translate

import androidx.annotation.Keep

/** Answer of api/v4/getalitoken: the speech service's task token and when it expires (seconds). */
@Keep
class AliAccessTokenBean : BaseResponse() {
    var tasktoken: String? = null
    var appkey: String? = null
    var timestamp: Long = 0
}
