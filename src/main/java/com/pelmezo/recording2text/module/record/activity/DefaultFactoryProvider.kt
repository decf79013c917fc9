/*
 * Exposes the activity's default ViewModel factory as a no-argument function.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** 默认 ViewModelFactory 提供器。 */
internal class DefaultFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read from the activity on each call and is not cached at construction.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
