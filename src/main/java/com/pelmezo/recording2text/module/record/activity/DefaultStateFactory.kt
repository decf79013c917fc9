/*
 * Supplies a fresh FileNameBuilder on each invocation, usable as a no-argument factory.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

object DefaultStateFactory : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }

}
