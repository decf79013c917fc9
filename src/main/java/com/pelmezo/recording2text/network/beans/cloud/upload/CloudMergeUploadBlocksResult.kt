package com.pelmezo.recording2text.network.beans.cloud.upload

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of v1/file/complete: the tag of the finished cloud file. */
@Keep
class CloudMergeUploadBlocksResult : BaseResponse() {
    var filetag: String? = null
}
