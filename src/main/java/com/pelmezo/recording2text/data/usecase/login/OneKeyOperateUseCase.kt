/*
 * Carries a OneKeyMode and a destActivityName string as a UseCase, and both are fixed at
 * construction.
 */
package com.pelmezo.recording2text.data.usecase.login

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.usecase.UseCase
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode

@Keep
class OneKeyOperateUseCase(
    val type: OneKeyMode,
    val destActivityName: String
) : UseCase
