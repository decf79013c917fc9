/*
 * Bundles a result code with its OneKeyMode and a TokenRet that may be null.
 */
package com.pelmezo.recording2text.network.beans.login.ali

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.mobile.auth.gatewayauth.model.TokenRet

@Keep
data class AliAuthResult(
    val code: Int,
    val type: OneKeyMode,
    val ret: TokenRet?
)
