/*
 * Carries one Int named enTranslateSet, which is accepted without any range check.
 */
package com.pelmezo.recording2text.data.usecase

class TranslateDialogUseCase(val enTranslateSet : Int) : UseCase
