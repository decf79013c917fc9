/*
 * Downloads a URL to a file inside a coroutine and reports start, progress and outcome to an
 * optional DownloadListener. request launches on the main scope and calls onStart. It then runs
 * retryDownload on the IO dispatcher, which wraps doHttpConnection and repeats it on IOException.
 * Progress is posted back to the main dispatcher after each chunk. onSuccess or onFailure is
 * called once the retry loop ends.
 */
package com.pelmezo.recording2text.download

import com.pelmezo.recording2text.common.download.DownloadRequest
import com.pelmezo.recording2text.util.Logger
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlDownloadRequest(private val url: String, private val filePath: String) {
    private val request = DownloadRequest(url, filePath)
    /**
     * Counts retries for the current request call and is reset to zero each time request starts.
     */
    private var retryCount = 0
    private var job: Job? = null
    private fun retryDownload(
        coroutineScope: CoroutineScope, urlStr: String, listener: DownloadListener?
    ): Boolean {
        var result = false
        result = try {
            doHttpConnection(coroutineScope, urlStr, listener)
        } catch (e: Exception) {
            //网络异常时最多重试3次
            if (e is IOException) {
                // This allows the first attempt plus up to three retries, so at most four
                // connections. Exceptions that are not IOException fail at once.
                if (retryCount < 3) {
                    retryCount++
                    retryDownload(coroutineScope, urlStr, listener)
                } else {
                    false
                }
            } else {
                false
            }
        }


        return result
    }

    private fun doHttpConnection(
        coroutineScope: CoroutineScope,
        urlStr: String,
        listener: DownloadListener?
    ): Boolean {
        Logger.logWtf("UrlDownloadThread", "doHttpConnection ")
        val url = URL(urlStr)
        val conn = url.openConnection()
        conn.connect()
        val contentLength = conn.contentLength
        // 获取下载文件的InputStream
        val input = BufferedInputStream(url.openStream())
        // 创建目标文件的输出流
        val output = try {
            // If the target file cannot be opened, the input stream is closed before the
            // IOException goes up to the retry logic, so that failure is retried too.
            FileOutputStream(request.targetPath)
        } catch (e: IOException) {
            input.close()
            throw e
        }
        try {
            val data = ByteArray(1024)
            var total = 0
            var count: Int
            while (input.read(data).also { count = it } != -1) {
                total += count
                output.write(data, 0, count)
                // Example: 51200 of 102400 bytes read gives 50.0, which is reported as 50.
                val progress: Double = 100 * (total.toDouble() / contentLength)
                Logger.logWtf("", "" + progress)
                // No progress is posted when the length is unknown or zero. Each update is a child
                // of the withContext scope, so all of them run before the outcome callback.
                if (contentLength > 0) coroutineScope.launch(Dispatchers.Main) {
                    listener?.onProgress(request, progress.toInt())
                }

            }
            output.flush()
        } finally {
            output.close()
            input.close()
        }
        return true
    }

    fun request(listener: DownloadListener?) {
        Logger.logWtf(
            "UrlDownloadThread",
            "request url:" + request.url + " 保存:" + request.targetPath
        )
        job = MainScope().launch {
            retryCount = 0
            listener?.onStart(request)
            var isSuccess = true
            withContext(Dispatchers.IO) {
                // The IO block suspends the main coroutine until every attempt has finished.
                isSuccess = retryDownload(this, request.url, listener)
            }
            if (isSuccess) {
                listener?.onSuccess(request)
            } else {
                listener?.onFailure(request)
            }
            job?.cancel()
        }
    }

}
