/*
 * Factory function object returning a new FileNameBuilder on every invocation.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

object RecordHelperSupplier : Function0<FileNameBuilder> {
    override fun invoke() = FileNameBuilder()
}
