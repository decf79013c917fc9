package com.pelmezo.recording2text.network.beans.ocr

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of the quick OCR: the text found in the image. */
@Keep
class QuickOcrBean : BaseResponse() {
    var txtcontent: String? = null
}
