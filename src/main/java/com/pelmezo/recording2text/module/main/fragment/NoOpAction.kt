/*
 * Shared no-argument callback that does nothing, usable wherever a function value is required.
 */
package com.pelmezo.recording2text.module.main.fragment

internal object NoOpAction : () -> Unit {
	override fun invoke() = Unit
}
