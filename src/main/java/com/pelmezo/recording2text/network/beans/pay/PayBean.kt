package com.pelmezo.recording2text.network.beans.pay

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of api/v4/payapporder: the order and how to pay it (Alipay gateway or WeChat request). */
@Keep
class PayBean : BaseResponse() {
    var orderno: String? = null
    var paygateway: String = ""
    var payappurl: PayappurlBean? = null

    @Keep
    class PayappurlBean {
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var noncestr: String? = null
        var timestamp: Long = 0
        @com.google.gson.annotations.SerializedName("package")
        var packageX: String? = null
        var sign: String? = null
    }
}
