/*
 * Returns a separate FileNameBuilder on every call, just like the recording factory.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

internal object TextToVoiceHelperFactory : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder = FileNameBuilder()
}
