package com.pelmezo.recording2text.network.beans.translate

import androidx.annotation.Keep

/** Answer of api/v4/taskdown: where the task's result file is downloaded from. */
@Keep
class DownloadUrlTaskBean : BaseResponse() {
    var tasktag: String? = null
    var downurl: String = ""
}
