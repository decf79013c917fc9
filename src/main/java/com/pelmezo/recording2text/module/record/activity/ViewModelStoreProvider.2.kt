package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

    /**
     * Returns the activity's current ViewModelStore each time it is invoked.
     */
    class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
      override fun invoke(): ViewModelStore {
        return activity.viewModelStore
      }
    }
