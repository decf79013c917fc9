/*
 * Supplies the activity's default ViewModel factory as a no-argument function, for code that
 * expects a factory supplier.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Read anew on every call; nothing is cached here.
        return activity.defaultViewModelProviderFactory
    }
}
