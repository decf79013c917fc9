package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** 默认 ViewModelStore 提供器。 */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * Read on each call; this store survives configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
