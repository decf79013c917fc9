/*
 * Base for RxJava observers that also hold a subscription handle and one progress dialog.
 * Subclasses supply the Observer callbacks. They pass the handle to setDisposable so dispose can
 * cancel it later, and they call showProgress and dismissProgress around the work.
 */
package com.pelmezo.recording2text.base.progress

import io.reactivex.Observer
import android.content.Context
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import io.reactivex.disposables.Disposable

/**
 * 主要为显示进度信息
 *
 */
abstract class ProgressObserver<T> : Observer<T?> {

    private var disposable: Disposable? = null
    private var progressDialog: ProgressDialogB? = null

    fun setDisposable(d: Disposable?) {
        disposable = d
    }

    fun dispose() {
        // Does nothing until setDisposable has stored a non-null handle.
        disposable?.dispose()
    }

    fun dismissProgress() {
        dismissSafely(progressDialog)
    }

    fun showProgress(context: Context, content: Int) {
        // The dialog is built on the first show and reused after that, so later calls only change
        // its content and keep the first context.
        if (progressDialog == null) {
            progressDialog = ProgressDialogB(context)
        }
        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(content)
        progressDialog?.let { showSafely(it) }
    }

}
