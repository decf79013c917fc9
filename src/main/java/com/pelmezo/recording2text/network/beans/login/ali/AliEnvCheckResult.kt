/*
 * Pairs a OneKeyMode with the isAuth flag; equality compares both.
 */
package com.pelmezo.recording2text.network.beans.login.ali

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode

@Keep
data class AliEnvCheckResult(
    val type: OneKeyMode,
    val isAuth: Boolean
)
