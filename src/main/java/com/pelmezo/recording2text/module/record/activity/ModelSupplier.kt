/*
 * Supplies a new FileNameBuilder on every invocation, so callers never share one builder's state.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

internal object ModelSupplier : () -> FileNameBuilder {
    override operator fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
