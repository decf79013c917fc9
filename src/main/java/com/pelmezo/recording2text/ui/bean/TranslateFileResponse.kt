/*
 * Response bean that adds a file item, which starts as a default FileExtItem so its non-null type
 * holds.
 */
package com.pelmezo.recording2text.ui.bean

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

class TranslateFileResponse : BaseResponse() {

    var fileItem : FileExtItem = FileExtItem()
    fun setNote(note : String){
        // The value is not stored
    }

}
