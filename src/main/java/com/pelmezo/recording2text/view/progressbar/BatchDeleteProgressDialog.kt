package com.pelmezo.recording2text.view.progressbar

import android.content.Context
import com.pelmezo.recording2text.data.items.ProgressBean

/**
 * Progress of a folder deletion that moves the folder's files out one by one.
 */
class BatchDeleteProgressDialog(context: Context) : ProgressDialogB(context) {

    /** Shows [bean]; at 100 the dialog closes and [onFinished] runs. */
    fun updateProgress(bean: ProgressBean, onFinished: () -> Unit) {
        setData(bean)
        if (bean.progress >= 100) {
            dismiss()
            onFinished()
        }
    }
}
