package com.pelmezo.recording2text.network.beans.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/**
 * Answer of publishing a shared file: its tag and link id, or with 52015 the shares that already
 * exist for it.
 */
@Keep
class ShareUploadedFileBean : BaseResponse() {
    var sharetag: String = ""
    var shareurl: String = ""
    var sharelist: List<ShareItem> = ArrayList()

    @Keep
    class ShareItem {
        @SerializedName("sharetag")
        var sharetagX: String = ""
        @SerializedName("shareurl")
        var shareurlX: String = ""
    }
}
