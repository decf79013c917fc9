/*
 * Exposes an audio file's length in milliseconds through the file helper.
 */
package com.pelmezo.recording2text.feature.audio

import com.pelmezo.recording2text.util.file.getDurationMillis
import java.io.File

/**
 * 获取音频文件时长
 */
fun getFileDuration(file: File): Long {
    return file.getDurationMillis()
}
