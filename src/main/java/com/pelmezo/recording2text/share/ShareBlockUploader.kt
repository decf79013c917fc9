/*
 * Uploads one chunk of a file to the share upload endpoint as an Observable. buildUploadUrl puts
 * the task tag, timestamp and token from the AddTaskBean, plus the chunk position and chunk count,
 * into query parameters. uploadShareBlock sends the chunk through HttpUploadUtils and parses the
 * JSON reply into a ShareBlockUploaderResult. Scheduling comes from the injected
 * SchedulerTransformer, and failures are handed to RetryWithDelay.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.base.progress.HttpUploadUtils
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.network.beans.share.ShareBlockUploaderResult
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.util.Logger.logWtf
import com.google.gson.Gson
import io.reactivex.Observable

class ShareBlockUploader(private val schedulingHelper: SchedulerTransformer) {
    private val logTag: String = ShareBlockUploader::class.java.simpleName
    private val apiUrl: String = AppUrls.shareUploadFileUrl
    private val gson = Gson()

    /**
     * fileindex is always 0, while chunk is index and chunks is blockNumber; for example, index 2
     * of 5 blocks ends the URL with "&chunks=5&chunk=2".
     */
    private fun buildUploadUrl(apiUrl: String, index: Int, blockNumber: Int ,addTaskBean: AddTaskBean): String {
        val tasktag = addTaskBean.tasktag
        val tasktoken = addTaskBean.tasktoken
        val timestamp = addTaskBean.timestamp

        val request = ("${apiUrl}"
                + "?tasktag=${tasktag}"
                + "&timestamp=${timestamp}"
                + "&tasktoken=${tasktoken}"
                + "&fileindex=0"
                + "&chunks=${blockNumber}"
                + "&chunk=$index")
        // the task token is left out of the log
        val logMessage = ("${apiUrl}"
                + "?tasktag=${tasktag}"
                + "&timestamp=${timestamp}"
                + "&fileindex=0"
                + "&chunks=${blockNumber}"
                + "&chunk=$index")
        logWtf(logTag, logMessage)
        return request
    }

    fun uploadShareBlock(filePath: String, index: Int, blockNumber: Int,
                         blockSize: Int, addTaskBean: AddTaskBean): Observable<ShareBlockUploaderResult> {
        // The block runs again on each subscription, so a retry builds a fresh URL and sends the
        // chunk again; a successful upload yields one parsed result through onNext.
        return Observable.create<ShareBlockUploaderResult> {
            val request = buildUploadUrl(apiUrl, index, blockNumber, addTaskBean)
            try {
                // Receives index and blockSize together with the path; any exception from the
                // upload or from JSON parsing goes to onError.
                val postResult = HttpUploadUtils.uploadFile(request, filePath, index, blockSize)
                logWtf("${logTag}", "postRequest $postResult")
                val result = gson.fromJson(postResult, ShareBlockUploaderResult::class.java)
                it.onNext(result)
            } catch (e: Exception) {
                it.onError(e)
            }
        }.compose(schedulingHelper.schedulers())
                .retryWhen(RetryWithDelay(3, 1500L, logTag))
    }


}
