/*
 * Treats a path as a subtitle file when it ends, case-sensitively, in ".srt" or ".text".
 */
package com.pelmezo.recording2text.util.file

object SubtitleFileChecker {
    fun isSubtitleFile(filePath: String?): Boolean {
        return !filePath.isNullOrEmpty() &&
            (filePath.endsWith(".srt") || filePath.endsWith(".text"))
    }
}
