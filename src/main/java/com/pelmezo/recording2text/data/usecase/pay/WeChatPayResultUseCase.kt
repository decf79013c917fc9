/*
 * Wraps a WeChat payment result as a single integer code.
 */
package com.pelmezo.recording2text.data.usecase.pay

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.usecase.UseCase

@Keep
class WeChatPayResultUseCase(
    val code: Int
) : UseCase
