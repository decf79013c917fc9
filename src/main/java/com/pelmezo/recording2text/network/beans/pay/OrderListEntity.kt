/*
 * Parses the order list answer; orderlist is null when the answer carries no list, so read it with
 * a null check.
 */
package com.pelmezo.recording2text.network.beans.pay

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** An account's orders; status 2 is paid. */
@Keep
class OrderListEntity : BaseResponse() {
    var orderlist: List<OrderlistBean>? = null

    @Keep
    class OrderlistBean {
        var orderno: String? = null
        var packageid: Int = 0
        var status: Int = 0
    }
}
