/*
 * Receives a conversion's progress as an integer, then the finished file.
 */
package com.pelmezo.recording2text.callback3

import java.io.File

interface ConvertCallback {
    fun onProgress(progress: Int)

    fun onFileReady(file: File)
}
