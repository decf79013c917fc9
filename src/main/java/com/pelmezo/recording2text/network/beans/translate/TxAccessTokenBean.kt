package com.pelmezo.recording2text.network.beans.translate

import androidx.annotation.Keep

/** Answer of api/v4/gettencentststoken: temporary credentials for the real-time speech service. */
@Keep
class TxAccessTokenBean : BaseResponse() {
    var appid: Int = 0
    var expiredtime: Long = 0
    var credentials: Credentials = Credentials()

    @Keep
    class Credentials {
        var tmpsecretid: String? = null
        var tmpsecretkey: String? = null
        var token: String? = null
    }
}
