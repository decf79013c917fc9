/*
 * Wraps a failure as an exception that keeps its original message and code, and turns known codes
 * into localized text whenever message is read.
 */
package com.pelmezo.recording2text.network.request.filetotxt

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.error.BaseApiException
import com.pelmezo.recording2text.error.getErrorCode
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.util.touch.nullToEmpty

class ApiException : BaseApiException {
    private var rawMessage: String = ""
    private var rawCode: Int = 0

    constructor(throwable: Throwable) : super(throwable) {
        rawMessage = throwable.message.nullToEmpty()
        // The code comes from getErrorCode on the wrapped throwable, so the message mapping below
        // depends on what that function returns.
        rawCode = throwable.getErrorCode()
    }

    constructor(msg: String, code: Int) : super(msg, code) {
        rawMessage = msg
        rawCode = code
    }

    /**
     * Resolved on each read, so AppContext must hold the application. Known codes map to localized
     * strings, several sharing one; any other code returns the stored raw message.
     */
    override val message: String
        get() {
            val context = AppContext.getContext()
            return when (rawCode) {
                990001 -> context.getString(R.string._990001)
                990002 -> context.getString(R.string._990002)
                9000002, 9004->{
                    context.getString(R.string._990005)
                }
                -1->{
                    context.getString(R.string._990004)
                }
                -201758,-201759,-201711->{
                    context.getString(R.string._990004)
                }

                -201703, -201717, -200500 -> {
                    // For example, "error 200500" parses to -200500 and reads as _990003.
                    context.getString(R.string._990003)
                }

                else -> rawMessage
            }
        }
}
