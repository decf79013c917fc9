package com.pelmezo.recording2text.util

/** The app's log under the short names its screens call; the logging is [Logger]'s. */
object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Logger.logDebug(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Logger.logInfo(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Logger.logWarn(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Logger.logError(tag, msg)
    }

    @JvmStatic
    fun trace(msg: String) {
        Logger.logSilent(msg)
    }
}

fun logWtf(tag: String, msg: String) {
    Logger.logWtf(tag, msg)
}
