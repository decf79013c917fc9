package com.pelmezo.recording2text.util

/** The log names the recording screens call; the logging is [Logger]'s. */
object LogCompat {
    @JvmStatic
    fun logVerbose(tag: String, msg: String) {
        Logger.logQuiet(tag, msg)
    }

    @JvmStatic
    fun logWtf(tag: String, msg: String) {
        Logger.logWtf(tag, msg)
    }
}
