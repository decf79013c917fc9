package com.pelmezo.recording2text.network.beans.local

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguageCategory

/** A group of transcription languages: textId names its title. */
@Keep
class RecognizeLanguageCategory(
    var category: EnRecognizeLanguageCategory,
    var textId: String
)
