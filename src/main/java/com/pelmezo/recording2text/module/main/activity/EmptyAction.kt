/*
 * Singleton no-argument function whose invocation does nothing and returns Unit.
 */
package com.pelmezo.recording2text.module.main.activity

internal object EmptyAction: () -> Unit {
    private fun doNothing() {}
    override fun invoke() = doNothing()
}
