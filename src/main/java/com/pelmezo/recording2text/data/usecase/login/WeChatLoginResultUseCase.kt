/*
 * Holds a success flag plus an error string that is non-null and always required.
 */
package com.pelmezo.recording2text.data.usecase.login

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.usecase.UseCase

@Keep
class WeChatLoginResultUseCase(
    val success: Boolean, val error: String
) : UseCase
