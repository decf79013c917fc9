package com.pelmezo.recording2text.feature.tts.util

/** Tells whether a text can go to a speaker that reads English only. */
object EnglishTextChecker {
    private val nonEnglish = Regex("[^\\x00-\\x7F]")

    /** True when the text holds any character outside ASCII (Chinese characters, full-width punctuation...). */
    fun containsNonEnglish(text: String): Boolean = nonEnglish.containsMatchIn(text)
}
