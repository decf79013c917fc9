package com.pelmezo.recording2text.view.edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a name box at most [maxLength] characters: a change that makes it longer is undone (the
 * text before the change comes back) and [onChecked] gets true; any other change gives false.
 */
class RevertingTextWatcher(
    private val editText: EditText,
    private val maxLength: Int = 50,
    private val onChecked: (tooLong: Boolean) -> Unit,
) : TextWatcher {

    private var before = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        before = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (s.length > maxLength) {
            // setText re-enters this watcher with the old text, which is short enough.
            val restored = before
            editText.setText(restored)
            editText.setSelection(restored.length)
            onChecked(true)
            return
        }
        onChecked(false)
    }
}
