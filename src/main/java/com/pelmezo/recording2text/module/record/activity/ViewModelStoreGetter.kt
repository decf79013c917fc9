/*
 * Exposes an activity's view model store as a function, so it is fetched on demand.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal typealias ViewModelStoreGetter = () -> ViewModelStore

/**
 * The lambda reads viewModelStore each time it is invoked, not when it is created.
 */
internal fun ComponentActivity.viewModelStoreGetter(): ViewModelStoreGetter = { viewModelStore }
