package com.pelmezo.recording2text.network.beans.ocr.pdf

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of api/v4/ocrtofile: where the made document is downloaded from. */
@Keep
class TextToPdfBean : BaseResponse() {
    var downurl: String = ""
}
