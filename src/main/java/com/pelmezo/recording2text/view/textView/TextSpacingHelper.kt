package com.pelmezo.recording2text.view.textView

import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView

/**
 * Text size, letter spacing and new text for text views, keeping the cursor of an edit box where it was.
 */
object TextSpacingHelper {

    @JvmStatic
    fun setLetterSpacing(textView: TextView, letterSpacing: Float) {
        textView.letterSpacing = letterSpacing
    }

    /** The cursor position (start of the selection), 0 when there is none. */
    @JvmStatic
    fun getSelection(editText: EditText): Int = editText.selectionStart.coerceAtLeast(0)

    /** Text size in sp. */
    @JvmStatic
    fun setFontSize(textView: TextView, sizeSp: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    /** Replaces the text (with its spans) and puts the cursor back where it was, within the new text. */
    @JvmStatic
    fun applySpacing(editText: EditText, text: CharSequence) {
        val selection = getSelection(editText)
        editText.setText(text)
        editText.setSelection(selection.coerceAtMost(editText.length()))
    }
}
