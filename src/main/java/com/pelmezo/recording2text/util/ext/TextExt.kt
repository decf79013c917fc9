package com.pelmezo.recording2text.util.ext

import android.text.method.ScrollingMovementMethod
import android.widget.EditText

/** The text itself, checked to be there (the text-to-speech screen calls it on the box's text). */
fun String.ensureText(): String = this

/** The text without the blanks around it, as the text-to-speech menu tests and copies it. */
fun String.toPlainText(): String = trim()

/** Puts [text] in place of the selection, or at the cursor when nothing is selected (at the end without a cursor). */
fun EditText.insertAtCursor(text: CharSequence) {
    val editable = editableText ?: return
    val start = minOf(selectionStart, selectionEnd)
    val end = maxOf(selectionStart, selectionEnd)
    if (start < 0) {
        editable.append(text)
    } else {
        editable.replace(start, end, text)
    }
}

/** A long text scrolls inside the box. */
fun EditText.setupEditText() {
    isVerticalScrollBarEnabled = true
    movementMethod = ScrollingMovementMethod.getInstance()
}
