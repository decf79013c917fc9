/*
 * Uploads a file to the share service in chunks of 1,048,576 bytes, sending one chunk request at a
 * time. upload resets the counters, computes the chunk count and starts uploadChunk at index 0. A
 * response code of 11000 chains the next chunk with the incremented index, 10000 ends the run
 * through resultCallback, and any other code or stream error goes to onUploadError. The callbacks,
 * the counters and the single Disposable are instance state, so calling upload again on the same
 * instance replaces the callbacks and restarts counting.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.network.beans.share.ShareBlockUploaderResult
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.util.Logger
import io.reactivex.disposables.Disposable
import java.io.File

class ShareFileBlockUploader(
    private val shareFileBlockUploadReq: ShareBlockUploader) {
    private var resultCallback: ((ShareBlockUploaderResult) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null
    /**
     * Zero-based index of the chunk in flight; it is only advanced in the 11000 branch, just
     * before the next request is built.
     */
    private var chunkIndex: Int = 0
    private var chunkCount: Int = 0
    /**
     * Sent as blockSize with every chunk and used to derive chunkCount.
     */
    private val chunkSize = 1024 * 1024
    private val logTag = ShareFileBlockUploader::class.java.simpleName
    private var disposable: Disposable? = null
    /**
     * Common exit for server error codes and stream errors alike: it logs, notifies errorCallback,
     * then disposes the current subscription.
     */
    private fun onUploadError(e: Throwable) {
        Logger.logWtf(logTag, "shareFileUploadReq ${e.message}")
        errorCallback?.invoke(e)
        disposable?.dispose()
    }

    /**
     * The parameters shadow the fields of the same names; the 11000 branch reads the fields, so
     * the fields carry the position from one chunk to the next.
     */
    private fun uploadChunk(filePath: String, chunkIndex: Int, chunkCount: Int, chunkSize: Int, addTaskBean: AddTaskBean) {
        // Only one subscription is kept, so a call made from the previous chunk's success handler
        // disposes that chunk's stream before the new one is assigned.
        disposable?.dispose()
        disposable = shareFileBlockUploadReq.uploadShareBlock(
            filePath = filePath,
            index = chunkIndex,
            blockNumber = chunkCount,
            blockSize = chunkSize,
            addTaskBean = addTaskBean
        )
            .subscribe(
                {bean ->
                    Logger.logWtf(logTag, "shareFileUploadReq ${bean.code}")
                    when(bean.code) {
                        10000 -> {
                            resultCallback?.invoke(bean)
                            disposable?.dispose()
                        }
                        // ++this.chunkIndex updates the field before it is passed, so after chunk
                        // 0 is accepted the next request carries index 1; the index is never
                        // compared with chunkCount here, so the server's code decides when the
                        // upload stops.
                        11000 -> {
                            // upload the next chunk
                            uploadChunk(
                                filePath = filePath,
                                chunkIndex = ++this.chunkIndex,
                                chunkCount = this.chunkCount,
                                addTaskBean = addTaskBean,
                                chunkSize = this.chunkSize
                            )
                        }
                        else -> {
                            onUploadError(ServerApiException(bean.message, bean.code))
                        }
                    }
                }, {
                    onUploadError(it)
                }
            )
    }

    fun upload(file: File, addTaskBean: AddTaskBean, resultCallback: (ShareBlockUploaderResult) -> Unit, errorCallback: (Throwable) -> Unit) {
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback
        this.chunkIndex = 0
        this.chunkCount = 1
        // number of chunks, rounded up
        this.chunkCount = if (file.length() % chunkSize == 0L) {
            file.length().toInt() / chunkSize
        } else {
            file.length().toInt() / chunkSize + 1
        }
        val filePath = file.absolutePath
        uploadChunk(
            filePath = filePath,
            chunkIndex = this.chunkIndex,
            chunkCount = this.chunkCount,
            addTaskBean = addTaskBean,
            chunkSize = this.chunkSize
        )
    }
}
