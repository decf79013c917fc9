package com.pelmezo.recording2text.module.record.dialog

/** Result of the number-reading dialog of text to speech: the tag to write after the selected number. */
interface OnNumReadClickListener {
    fun onNumReadSelected(text: String)
}
