package com.pelmezo.recording2text.network.beans.pub

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of api/v4/getutctime: the server's clock in seconds. */
@Keep
class ServerUtcTimeBean : BaseResponse() {
    var utctime: Long = 0
}
