package com.pelmezo.recording2text.network.beans.cloud.upload

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of v1/file/apply: the sign the blocks of the new upload are sent under. */
@Keep
class CloudUploadFileTaskBean : BaseResponse() {
    var uploadsign: String = ""
}
