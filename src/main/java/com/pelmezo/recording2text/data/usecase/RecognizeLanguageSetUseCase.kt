/*
 * Wraps one RecognizeLanguageBean, fixed at construction, as a UseCase.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean

class RecognizeLanguageSetUseCase(val bean: RecognizeLanguageBean) : UseCase {
}
