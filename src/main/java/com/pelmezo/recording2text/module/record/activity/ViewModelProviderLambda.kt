/*
 * Supplies a new FileNameBuilder each time it is invoked.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

object ViewModelProviderLambda : () -> FileNameBuilder {
    override fun invoke() = FileNameBuilder()
}
