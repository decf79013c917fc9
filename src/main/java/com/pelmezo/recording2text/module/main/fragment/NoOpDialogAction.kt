/*
 * Singleton callback that does nothing when invoked, for dialog actions that need no response.
 */
package com.pelmezo.recording2text.module.main.fragment

internal object NoOpDialogAction : () -> Unit {
    override fun invoke() = Unit
}
