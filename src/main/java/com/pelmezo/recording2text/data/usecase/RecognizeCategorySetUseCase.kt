/*
 * Wraps one RecognizeLanguageCategory bean, fixed at construction, as a UseCase.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageCategory

class RecognizeCategorySetUseCase(val bean: RecognizeLanguageCategory) : UseCase {
}
