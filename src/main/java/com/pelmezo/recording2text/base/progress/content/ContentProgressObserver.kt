/*
 * LiveData observer base that passes every change, null included, to onDataChanged. It keeps one
 * reusable progress dialog whose content is a String rather than a resource id.
 */
package com.pelmezo.recording2text.base.progress.content

import android.content.Context
import androidx.lifecycle.Observer
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB

abstract class ContentProgressObserver<T> : Observer<T?> {

    private var dialog: ProgressDialogB? = null

    /**
     * Subclasses implement onDataChanged and never override onChanged themselves.
     */
    override fun onChanged(value: T?) {
        onDataChanged(value)
    }

    /** Each value the observed data takes, null included. */
    protected abstract fun onDataChanged(value: T?)

    fun dismissProgress() {
        dismissSafely(dialog)
    }

    fun showProgress(context: Context, content: String) {
        // Built only on the first show, so later calls keep the first context they were given.
        if (dialog == null) {
            dialog = ProgressDialogB(context)
        }
        dialog?.setProgressVisible(false)
        dialog?.setContent(content)
        dialog?.let { showSafely(it) }
    }
}
