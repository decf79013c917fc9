/*
 * Function object returning a new FileNameBuilder on each invocation.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

internal object RecordingHelperFactory : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder = FileNameBuilder()
}
