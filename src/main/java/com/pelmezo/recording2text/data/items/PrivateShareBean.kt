/*
 * Copies the private share code, tag, URL and time from the item's database record once, at
 * construction, each through nullToEmpty.
 */
package com.pelmezo.recording2text.data.items

import com.pelmezo.recording2text.util.touch.nullToEmpty
import androidx.annotation.Keep

@Keep
data class PrivateShareBean(val item: FileExtItem) {
    var shareCode: String = ""
    var shareUrl: String = ""
    var shareTag: String = ""
    var shareTime: String = ""

    /**
     * Only code, tag and URL are checked; an empty time still counts as data.
     */
    val isDataEmpty: Boolean
        get() = shareCode.isEmpty() || shareTag.isEmpty() || shareUrl.isEmpty()

    init {
        val dbFileInfoBean = item.dbFileInfoBean
        this.shareCode = dbFileInfoBean?.priSCode.nullToEmpty()
        this.shareTag = dbFileInfoBean?.priSTag.nullToEmpty()
        this.shareUrl = dbFileInfoBean?.prisUrl.nullToEmpty()
        this.shareTime = dbFileInfoBean?.priSTime.nullToEmpty()
    }
}
