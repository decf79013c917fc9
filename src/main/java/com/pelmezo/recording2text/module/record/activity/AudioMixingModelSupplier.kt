/*
 * Acts as a no-argument function that returns a fresh FileNameBuilder on every call.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

internal object AudioMixingModelSupplier : () -> FileNameBuilder {
    override operator fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
