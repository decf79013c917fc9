package com.pelmezo.recording2text.network.beans.cloud

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of v1/file/list and v1/file/search: one page of cloud files and the total count. */
@Keep
class CloudListResult : BaseResponse() {
    var count: Int = 0
    var data: List<CloudListDataBean> = ArrayList()
}
