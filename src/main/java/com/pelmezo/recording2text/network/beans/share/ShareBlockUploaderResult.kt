package com.pelmezo.recording2text.network.beans.share

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer to a share file block (11000: more blocks expected) or to the share result poll. */
@Keep
class ShareBlockUploaderResult : BaseResponse() {
    var sharetag: String = ""
    var shareurl: String? = null
    var getcode: String? = null
}
