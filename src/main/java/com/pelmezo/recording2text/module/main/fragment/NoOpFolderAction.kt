/*
 * Empty singleton callback; invoking it returns Unit with no side effects, for folder actions.
 */
package com.pelmezo.recording2text.module.main.fragment

internal object NoOpFolderAction : () -> Unit {
    override fun invoke() = Unit
}
