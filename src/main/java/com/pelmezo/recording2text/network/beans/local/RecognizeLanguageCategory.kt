package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguageCategory
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.view.pickview.PickerViewData

/** A group of transcription languages: textId names its title. */
@Keep
class RecognizeLanguageCategory(
    var category: EnRecognizeLanguageCategory,
    var textId: String
) : PickerViewData {
    /** The language picker's first wheel shows the string that textId names. */
    override fun getPickerViewText(): String = ResourceUtils.getAppStringByName(textId) ?: textId
}
