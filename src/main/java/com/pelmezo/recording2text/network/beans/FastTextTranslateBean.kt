package com.pelmezo.recording2text.network.beans

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of a quick translation: the translated text. */
@Keep
class FastTextTranslateBean : BaseResponse() {
    var txtcontent: String = ""
}
