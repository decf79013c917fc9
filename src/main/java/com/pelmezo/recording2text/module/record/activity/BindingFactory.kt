/*
 * Supplies a new FileNameBuilder on each call, for code that expects a factory function.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

object BindingFactory : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder = FileNameBuilder()
}
