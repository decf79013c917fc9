package com.pelmezo.recording2text.view.edittext

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Puts the cursor in the box and opens the soft keyboard for it. */
fun EditText.initWithContext() {
    requestFocus()
    setSelection(text.length)
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
