package com.pelmezo.recording2text.network.beans.translate

import androidx.annotation.Keep

/** Answer of api/v4/uploadpar: the new task's tag, its upload token and the server timestamp. */
@Keep
open class AddTaskBean : BaseResponse() {
    var tasktag: String? = null
    var tasktoken: String? = null
    var timestamp: String? = null
}
