/*
 * Carries one text string as an immutable UseCase value.
 */
package com.pelmezo.recording2text.data.usecase

data class FileToTextUseCase(val content: String) : UseCase
