package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage

/**
 * A language a file can be transcribed in: textId names its string resource. Two beans are the same
 * language when textId and language match (the saved selection is compared with the lists).
 */
@Keep
class RecognizeLanguageBean @JvmOverloads constructor(
    var textId: String,
    var language: EnRecognizeLanguage,
    var selected: Boolean = false
) {
    override fun equals(other: Any?): Boolean =
        other is RecognizeLanguageBean && other.textId == textId && other.language == language

    override fun hashCode(): Int = 31 * textId.hashCode() + language.hashCode()
}
