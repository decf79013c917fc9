/*
 * Observer that treats each emitted value as a Throwable, logs its message and shows its
 * API-exception message as an error toast.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.lifecycle.Observer
import com.pelmezo.recording2text.error.toApiException
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.toast.HdToastManager

class AudioReviewErrorObserver<T> : Observer<T> {
    override fun onChanged(t: T) {
        // An emitted value that is not a Throwable makes this cast throw.
        val throwable = t as Throwable
        Logger.logInfo("GotoActivityUtil", "audioShareModel  error: " + throwable.message)
        HdToastManager.showErrorMessage(throwable.toApiException().message)
    }
}
