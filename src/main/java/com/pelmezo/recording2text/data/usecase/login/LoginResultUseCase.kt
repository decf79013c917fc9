/*
 * Reports a login outcome as a single success flag that cannot be changed.
 */
package com.pelmezo.recording2text.data.usecase.login

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.usecase.UseCase

@Keep
class LoginResultUseCase(
    val success: Boolean
) : UseCase
