package com.pelmezo.recording2text.view.edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an edit box at most [maxLength] characters: a change that goes past the limit is cut back
 * to it and [onTrimmed] runs (the caller shows its limit toast); every change then runs [onChanged].
 */
class TrimmingTextWatcher(
    private val editText: EditText,
    val maxLength: Int,
    private val onChanged: () -> Unit,
) : TextWatcher {

    @set:JvmName("assignOnTrimmed")
    var onTrimmed: (() -> Unit)? = null

    fun setOnTrimmed(block: () -> Unit) {
        onTrimmed = block
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (s.length > maxLength) {
            // The delete re-enters this watcher with the cut text, which then runs onChanged.
            val cursor = editText.selectionEnd
            s.delete(maxLength, s.length)
            editText.setSelection(minOf(maxOf(cursor, 0), s.length))
            onTrimmed?.invoke()
            return
        }
        onChanged()
    }
}
