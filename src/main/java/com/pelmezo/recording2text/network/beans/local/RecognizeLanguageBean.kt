package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage

/** A language a file can be transcribed in: textId names its string resource. */
@Keep
class RecognizeLanguageBean @JvmOverloads constructor(
    var textId: String,
    var language: EnRecognizeLanguage,
    var selected: Boolean = false
)
