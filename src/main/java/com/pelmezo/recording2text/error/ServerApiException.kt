/*
 * Exception for errors reported by the server together with their code. Building one has side
 * effects: certain codes log the user out, and others put a RequestServerTimeUseCase on the shared
 * dispatcher for whoever observes it. The message is looked up as a string resource named after
 * the code, falling back to the server text.
 */
package com.pelmezo.recording2text.error

import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.RequestServerTimeUseCase
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.UserManager
import kotlin.math.abs

class ServerApiException(val msg: String, val serverCode: Int) : BaseApiException(msg, serverCode) {
    init {
        when (serverCode) {
            -22001, -22002 -> UserManager.getInstance().logout()
            // 需要从服务器获取时间
            11108, 11120, 11129 -> with(UseCaseDispatcher.getInstance()) {
                putUseCase(RequestServerTimeUseCase())
            }
        }
    }

    private fun resolveStringId(resName: String): Int {
        val context = AppContext.context
        return context.resources.getIdentifier(resName, "string", context.packageName)
    }

    override val message: String
        get() {
            // Code 11108 becomes "_11108" and -22001 becomes "_n22001", because a resource name
            // cannot contain a minus sign.
            val resName = "_${errorCode}".let { resName ->
                if (errorCode < 0) "_n${abs(errorCode)}" else resName
            }
            val stringId = resolveStringId(resName)
            // getIdentifier returns 0 when no resource matches, so the server-supplied text is
            // shown instead.
            return if (stringId == 0) msg
            else AppContext.context.getString(stringId)
        }

    /** The message shown to the user: the same as [message]. */
    val serverMessage: String
        get() = message
}
