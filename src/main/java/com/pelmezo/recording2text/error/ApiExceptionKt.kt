/*
 * Extension shorthand that converts any Throwable through ApiExceptionMapper into a
 * BaseApiException.
 */
package com.pelmezo.recording2text.error

fun Throwable.toApiException(): BaseApiException {
    return ApiExceptionMapper.toApiException(this)
}
