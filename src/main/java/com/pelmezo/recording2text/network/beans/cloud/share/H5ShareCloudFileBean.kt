package com.pelmezo.recording2text.network.beans.cloud.share

import androidx.annotation.Keep

/** What the share web page shows of a file: its share tag and link id, size and duration. */
@Keep
class H5ShareCloudFileBean {
    var sharetag: String? = null
    var shareurl: String? = null
    var size: Long = 0
    var duration: Long = 0
}
