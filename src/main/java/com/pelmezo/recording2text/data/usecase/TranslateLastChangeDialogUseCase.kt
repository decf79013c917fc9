/*
 * A UseCase with no fields or constructor arguments; its type is everything it carries.
 */
package com.pelmezo.recording2text.data.usecase

class TranslateLastChangeDialogUseCase : UseCase
