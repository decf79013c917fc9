package com.pelmezo.recording2text.network.beans.cloud

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean

/** One cloud upload: its tag, times (seconds) and the files it holds. */
@Keep
class CloudListDataBean {
    var filetag: String? = null
    var updatetime: Long = 0
    var expiretime: Long = 0
    var datainfo: List<CloudFileInfoBean> = ArrayList()
}
