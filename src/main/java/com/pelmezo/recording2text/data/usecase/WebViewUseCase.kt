/*
 * Carries a title and a url as a UseCase, and both fields are reassignable.
 */
package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

@Keep
class WebViewUseCase(
    var title: String,
    var url: String
) : UseCase
