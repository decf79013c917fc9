package com.pelmezo.recording2text.util.file

import android.text.TextUtils

object SubtitleFileChecker {
    fun isSubtitleFile(filePath: String): Boolean {
        // An empty path is rejected first; the suffix match is case-sensitive.
        return !TextUtils.isEmpty(filePath) &&
            (filePath.endsWith(".srt") || filePath.endsWith(".text"))
    }
}
