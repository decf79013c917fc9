/*
 * Creates a fresh FileNameBuilder on every call, so callers never share an instance.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import com.pelmezo.recording2text.file.batch.FileNameBuilder

internal object WaveViewModelCreator : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder = FileNameBuilder()
}
