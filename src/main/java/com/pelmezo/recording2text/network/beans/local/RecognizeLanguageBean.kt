package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.util.ResourceUtils
import com.pelmezo.recording2text.view.pickview.PickerViewData

/**
 * A language a file can be transcribed in: textId names its string resource. Two beans are the same
 * language when textId and language match (the saved selection is compared with the lists).
 */
@Keep
class RecognizeLanguageBean @JvmOverloads constructor(
    var textId: String,
    var language: EnRecognizeLanguage,
    var selected: Boolean = false
) : PickerViewData {
    /** The language picker's wheel shows the string that textId names. */
    override fun getPickerViewText(): String = ResourceUtils.getAppStringByName(textId) ?: textId

    override fun equals(other: Any?): Boolean =
        other is RecognizeLanguageBean && other.textId == textId && other.language == language

    override fun hashCode(): Int = 31 * textId.hashCode() + language.hashCode()
}
