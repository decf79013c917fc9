package com.pelmezo.recording2text.download

import com.pelmezo.recording2text.common.download.DownloadRequest

/**
 * UrlDownloadRequest calls these on the main thread: onStart first, then progress, then exactly
 * one of onFailure or onSuccess.
 */
interface DownloadListener {

    fun onStart(request: DownloadRequest)

    fun onFailure(request: DownloadRequest)

    fun onProgress(request: DownloadRequest, progress: Int)

    fun onSuccess(request: DownloadRequest)
}
