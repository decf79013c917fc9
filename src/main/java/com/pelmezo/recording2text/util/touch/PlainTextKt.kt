package com.pelmezo.recording2text.util.touch

import android.widget.EditText

/** Number of characters in the box, read as plain text (spans and styles don't count). */
fun EditText.getPlainTextLength(): Int = text.toString().length
