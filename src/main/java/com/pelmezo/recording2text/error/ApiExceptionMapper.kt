/*
 * Passes BaseApiException instances, including ServerApiException, through unchanged and wraps
 * anything else, so its code comes from getErrorCode.
 */
package com.pelmezo.recording2text.error

/**
 * 将异常转换成 {@link BaseApiException}.
 */
object ApiExceptionMapper {
    fun toApiException(throwable: Throwable): BaseApiException {
        return if (throwable is ServerApiException) throwable
        else if (throwable is BaseApiException) throwable
        else BaseApiException(throwable)
    }
}
