package com.pelmezo.recording2text.module.record.dialog

/** The cancel button of a running task's progress dialog. */
interface ProgressCancelListener {
    fun onCancel()
}
