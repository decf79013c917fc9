package com.pelmezo.recording2text.view

/**
 * The text of a title bar: a missing title is empty, a long one is cut with an ellipsis.
 */
object TitleFormatter {
    private const val MAX_LENGTH = 15

    fun formatTitle(title: String?): String {
        val text = title.orEmpty()
        return if (text.length > MAX_LENGTH) text.take(MAX_LENGTH) + "…" else text
    }
}
