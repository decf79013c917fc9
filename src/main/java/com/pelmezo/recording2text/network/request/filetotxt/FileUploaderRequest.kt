/*
 * Uploads one block of a file over HTTP on the IO dispatcher and returns HttpUploadUtils' result.
 * Any Exception thrown during the upload is rethrown as an ApiException.
 */
package com.pelmezo.recording2text.network.request.filetotxt

import com.pelmezo.recording2text.base.progress.HttpUploadUtils
import com.pelmezo.recording2text.error.toApiException
import com.pelmezo.recording2text.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun onUploadFileBlockHttp(
    uploadUrl: String,
    curBlockNum: Int,
    blockLength: Int,
    file: File
) = withContext(
    Dispatchers.IO
) {
    Logger.logWtf("FileToTextModel","onUploadFileBlock uploadUrl:${uploadUrl} curBlockNum:${curBlockNum} blockLength:${blockLength} fileName:${file.name}")
    try {
        val ret = HttpUploadUtils.uploadFile(uploadUrl,file.absolutePath,curBlockNum,blockLength)
        Logger.logWtf("FileToTextModel","onUploadFileBlock result $ret")
        ret
    } catch (e: Exception) {
        // This resolves to the explicitly imported com.pelmezo.recording2text.error version,
        // because explicit imports take precedence over functions in the same package.
        throw e.toApiException()
    }
}
