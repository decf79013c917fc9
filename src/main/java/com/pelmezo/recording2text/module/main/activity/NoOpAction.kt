/*
 * Another singleton no-argument function; invoking it does nothing and returns Unit.
 */
package com.pelmezo.recording2text.module.main.activity

internal object NoOpAction: () -> Unit {
    private fun doNothing() {}
    override fun invoke() = doNothing()
}
