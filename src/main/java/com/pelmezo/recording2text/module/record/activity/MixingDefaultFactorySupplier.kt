/*
 * Exposes a ComponentActivity's default ViewModelProvider.Factory through a no-argument function
 * type.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 返回 Activity 的默认视图模型工厂
 */
@Suppress("unused")
class MixingDefaultFactorySupplier(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read from the activity on each invocation, never stored.
        return activity.defaultViewModelProviderFactory
    }
}
