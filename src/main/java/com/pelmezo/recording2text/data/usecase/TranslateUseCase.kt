/*
 * Wraps a message string in a UseCase, with data-class equality based on that message.
 */
package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

@Keep
data class TranslateUseCase(
    val message: String
) : UseCase
