package com.pelmezo.recording2text.module.record.dialog

/** Result of the pause dialog of text to speech: a pause tag such as "[1.5s]", or the way to the batch setting. */
interface OnIntervalSetClickListener {
    fun onIntervalSelected(text: String)

    fun onBatchSetClick()
}
