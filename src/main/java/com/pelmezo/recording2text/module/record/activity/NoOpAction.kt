/*
 * A singleton no-argument function that does nothing when invoked, for use as an empty callback.
 */
package com.pelmezo.recording2text.module.record.activity

internal object NoOpAction : Function0<Unit> {
    override operator fun invoke() {

    }
}
