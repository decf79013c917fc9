/*
 * Returns the wrapped activity's default ViewModelProvider.Factory on every call, as a no-argument
 * Kotlin function.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactorySupplierC(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
