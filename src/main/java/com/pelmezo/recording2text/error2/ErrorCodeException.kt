/*
 * Carries an error code string as the message of a Throwable subclass.
 */
package com.pelmezo.recording2text.error2

class ErrorCodeException(errorCode: String) : Throwable(errorCode) {
}
