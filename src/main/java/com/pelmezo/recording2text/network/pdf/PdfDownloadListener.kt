/*
 * Callback set through which a PDF download reports start, integer progress, an error message and
 * the finished request.
 */
package com.pelmezo.recording2text.network.pdf

import com.pelmezo.recording2text.common.download.DownloadRequest

interface PdfDownloadListener {

    fun onStart()

    fun onProgress(progress: Int)

    fun onError(errorMessage: String)

    fun onDownloadComplete(downloadArg: DownloadRequest)
}
