/*
 * Each call builds a new FileNameBuilder, so callers never share an instance.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

object HelperFactory : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder = FileNameBuilder()
}
