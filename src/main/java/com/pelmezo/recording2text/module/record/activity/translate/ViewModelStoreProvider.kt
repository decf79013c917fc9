/*
 * Returns the given activity's ViewModelStore as a function object, so the store is read only when
 * called.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
