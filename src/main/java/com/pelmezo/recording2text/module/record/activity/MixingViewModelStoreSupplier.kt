/*
 * Exposes a ComponentActivity's ViewModelStore through a no-argument function type.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 返回 Activity 的 ViewModelStore
 */
@Suppress("unused")
class MixingViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Read from the activity on each invocation, never stored.
        return activity.viewModelStore
    }
}
