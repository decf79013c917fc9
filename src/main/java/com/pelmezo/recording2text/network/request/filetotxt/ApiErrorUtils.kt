/*
 * Converts error text into negative numeric codes, and converts throwables into ApiException.
 */
package com.pelmezo.recording2text.network.request.filetotxt

import com.pelmezo.recording2text.util.Logger
import java.util.regex.Pattern

fun String?.parseStatusCode(): Int {
    Logger.logWtf("","parseStatusDetail $this")
    // Every non-digit character is stripped and the remaining digits are negated, so "code 201703"
    // gives -201703. Null, empty, digit-free or Int-overflowing input gives 52500.
    val errCode =
        if (this.isNullOrEmpty()) 52500
        else Pattern.compile("-?[^0-9]").matcher(this).replaceAll("")
            .run { this.toIntOrNull()?.let { -it } ?: 52500 }
    return  errCode
}

fun Throwable.toApiException(): ApiException {
    return (this as? ApiException) ?: ApiException(this)
}
