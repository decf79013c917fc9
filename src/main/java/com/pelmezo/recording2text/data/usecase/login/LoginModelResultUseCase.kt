/*
 * Pairs an EnResultType with a non-null, reassignable BaseApiException, so every instance must be
 * built with an exception object.
 */
package com.pelmezo.recording2text.data.usecase.login

import androidx.annotation.Keep

import com.pelmezo.recording2text.error.BaseApiException
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.usecase.UseCase

@Keep
class LoginModelResultUseCase(
    val type: EnResultType,
    var execption: BaseApiException
) : UseCase
