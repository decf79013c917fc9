/*
 * Copies the item's public share tag and URL from its database record at construction, each
 * through nullToEmpty.
 */
package com.pelmezo.recording2text.data.items

import com.pelmezo.recording2text.util.touch.nullToEmpty
import androidx.annotation.Keep

@Keep
data class PublicShareBean(val item: FileExtItem) {
    var sharetag: String = ""
    var shareurl: String = ""

    /**
     * True if either the tag or the URL is empty.
     */
    val isDataEmpty: Boolean
        get() = sharetag.isEmpty() || shareurl.isEmpty()

    init {
        val dbFileInfoBean = item.dbFileInfoBean
        this.sharetag = dbFileInfoBean?.getsTag().nullToEmpty()
        this.shareurl = dbFileInfoBean?.getsUrl().nullToEmpty()
    }
}
