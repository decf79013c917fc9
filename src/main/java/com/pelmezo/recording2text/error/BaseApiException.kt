/*
 * Application exception that carries an integer error code and builds a user-facing message from
 * string resources. The wrapping constructor derives the code from the cause via getErrorCode,
 * while the message-and-code constructor takes it as given, as ServerApiException does. The
 * message is computed on each read from AppContext.context.
 */
package com.pelmezo.recording2text.error

import android.text.TextUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext

open class BaseApiException : RuntimeException {

    val errorCode: Int
    /**
     * Stays empty when the cause has no message or the message-and-code constructor is used.
     */
    private var errorMessage: String = ""

    constructor(throwable: Throwable) : super(throwable) {
        if (!TextUtils.isEmpty(throwable.message)) {
            errorMessage = throwable.message!!
        }
        // Wrapping an exception that is already a BaseApiException gives code 0, which falls to
        // the unknown branch; a ConnectException gives 9004 and the no-network string.
        errorCode = if (throwable is BaseApiException || throwable is ServerApiException) {
            0
        } else {
            throwable.getErrorCode()
        }
    }

    constructor(message: String, errorCode: Int) : super(message) {
        this.errorCode = errorCode
    }

    override val message: String
        get() {
            val context = AppContext.context
            return when (errorCode) {
                -5200002 -> context.getString(R.string.qq_is_not_install)
                -199 -> context.getString(R.string.please_update_app)
                9004 -> context.getString(R.string.state_error_no_net)
                9005 -> context.getString(R.string.state_error_time_out)
                9006 -> context.getString(R.string.state_error_cancel)
                9007 -> context.getString(R.string.state_error_oom)
                9000002 -> context.getString(R.string.i_error_net_error)
                9000003 -> context.getString(R.string.i_error_parse_error)
                else -> context.getString(R.string.unknown) + "($errorCode), $errorMessage"
            }
        }

}
