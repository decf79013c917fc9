/*
 * Declares an exception type with no message, cause or members.
 */
package com.pelmezo.recording2text.error2

class AppException : Exception() {

}
