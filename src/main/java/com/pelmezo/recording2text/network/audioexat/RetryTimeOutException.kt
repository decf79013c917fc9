/*
 * Exception subclass whose four constructors pass message and cause straight to Exception, so it
 * adds only a distinct type for catch blocks.
 */
package com.pelmezo.recording2text.network.audioexat

/**
 * 重试超时异常
 */
class RetryTimeOutException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
