/*
 * Bundles a FileExtItem with an EnResultStatus, a nullable EnVoiceToSrtStatus, a non-null
 * Throwable and a nullable File. Every field is var.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.enums.EnResultStatus
import com.pelmezo.recording2text.data.enums.EnVoiceToSrtStatus
import com.pelmezo.recording2text.data.items.FileExtItem

import java.io.File

data class RecognizeResultCase(
        var item: FileExtItem,
        var type: EnResultStatus,
        var state: EnVoiceToSrtStatus?,
        var throwable: Throwable,
        var file: File?,
) : UseCase
