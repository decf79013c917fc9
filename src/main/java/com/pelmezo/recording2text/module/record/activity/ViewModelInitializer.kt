/*
 * Factory object that returns a new FileNameBuilder on each invoke call.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.file.batch.FileNameBuilder

internal object ViewModelInitializer: () -> FileNameBuilder {
  override fun invoke(): FileNameBuilder {
    return FileNameBuilder()
  }
}
