/*
 * Each changed value is cast to Throwable, logged, and shown as a toast with its converted API
 * exception message; a non-Throwable value makes the cast throw.
 */
package com.pelmezo.recording2text.module.main.fragment

import androidx.lifecycle.Observer
import com.pelmezo.recording2text.error.toApiException
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.toast.HdToastManager

class ErrorObserver<T> : Observer<T> {
	override fun onChanged(t: T) {
		val throwable = t as Throwable
		Logger.logInfo("FileFragment", "audioShareModel  error: ${throwable.message}")
		HdToastManager.showErrorMessage(throwable.toApiException().message)
	}
}
