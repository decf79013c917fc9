/*
 * Builds view models from an Application and a PayCallback. create ignores the requested class and
 * always returns a GooglePayViewModel cast to T.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PayViewModelFactory(
   private val application: Application, private val callback: PayCallback
) : ViewModelProvider.Factory {
   override fun <T : ViewModel> create(modelClass: Class<T>): T = GooglePayViewModel(application, callback) as T
}
