/*
 * Supplies the given activity's default ViewModel factory as a function object, so the factory is
 * read only when invoked.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
