package com.pelmezo.recording2text.network.beans.ocpc

import androidx.annotation.Keep

/** Answer of common/get_utm_source: code "0" with the install's ad channel (utm source). */
@Keep
class UserSourceOcpcResult {
    var code: String? = null
    var message: String? = null
    var data: DataBean? = null

    @Keep
    class DataBean {
        var hd_utm_source: String? = null
    }
}
