/*
 * Maps common network, cancellation and memory failures to fixed app error codes, with -1 for
 * anything else; BaseApiException turns these codes into messages.
 */
package com.pelmezo.recording2text.error

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

fun Throwable.getErrorCode(): Int {
    return if (this is ConnectException) 9004
    else if (this is SocketTimeoutException) 9005
    else if (this is CancellationException) 9006
    else if (this is OutOfMemoryError) 9007
    else -1
}
