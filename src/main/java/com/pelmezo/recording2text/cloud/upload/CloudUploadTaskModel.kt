/*
 * Uploads one recording's file to the cloud and reports progress and the result through
 * UploadCallback. postRequest checks the file's stored cloud info. With a non-empty filetag it
 * only refreshes the share's expiry. Otherwise it runs three steps in order: create an upload
 * task, upload the file in blocks with the returned upload sign, then merge the blocks. Each step
 * starts from the previous step's callback override. One ProgressDialogUseCase is reused for
 * progress, with operate set to 0 on start, 2 on progress and 1 on finish. Every failure path ends
 * in finishWithError.
 */
package com.pelmezo.recording2text.cloud.upload

import android.content.Context
import android.text.TextUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.ProgressDialogUseCase
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.error.toApiException
import com.pelmezo.recording2text.function.db.utils.ext.setFileTag
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudFileInfoBean
import com.pelmezo.recording2text.network.beans.cloud.upload.CloudUploadFileTaskBean
import com.pelmezo.recording2text.repository.CloudRepository
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CloudUploadTaskModel(
    _context: Context,
    private val transientDataProvider: UseCaseDispatcher,
    private val cloudRepository: CloudRepository,
) : NewCloudUploadTaskRequest.TaskCallback, BlockUploadRequest.BlockUploadListener,
    CloudMergeUploadRequest.MergeCallback {

    private val contextLazy = lazy { _context }
    private val context by contextLazy
    private val logTag = "CloudUploadTaskModel"
    /**
     * Each of these three requests gets this model as its listener, so its results come back
     * through the override methods below.
     */
    private val fileUploader = NewCloudUploadTaskRequest(this)
    private val taskRequester = BlockUploadRequest(this)
    private val blockUploader = CloudMergeUploadRequest(this)
    private val progressUseCase = ProgressDialogUseCase(
        3,
        CloudUploadTaskModel::class.java.simpleName
    )
    private var job: Job? = null
    private var callback: UploadCallback? = null
    /**
     * This is set only in postRequest, so any upload step or callback that runs before postRequest
     * would throw on first access.
     */
    private lateinit var fileItem: FileExtItem
    private var cloudFileInfo: CloudFileInfoBean? = null

    private fun notifyStarted() {
        progressUseCase.operate = 0
        progressUseCase.source = CloudUploadTaskModel::class.java.simpleName
        transientDataProvider.putUseCase(progressUseCase)
    }

    private fun notifyProgress(progress: Int) {
        progressUseCase.operate = 2
        progressUseCase.progress = progress.toFloat()
        transientDataProvider.putUseCase(progressUseCase)
    }

    private fun notifyFinished() {
        progressUseCase.operate = 1
        transientDataProvider.putUseCase(progressUseCase)
    }

    /**
     * This clears the in-memory uploading flag and closes the progress state before it reports
     * msg, which may be null.
     */
    private fun finishWithError(msg: String?) {
        //改变数据库的状态为未开始上传
        fileItem.uploading = false
        notifyFinished()
        callback?.onUploadFailed(msg)
    }

    private fun prepareUpload() {
        // A bean already loaded from the file item is kept, so its fields stay in place; a new one
        // is built from the file path only when none exists.
        if (cloudFileInfo == null) {
            cloudFileInfo = CloudFileInfoBean(File(fileItem.filePath))
        }
        //需要立马改变状态到数据库里
        fileItem.uploading = true
        requestCloudUploadTask()
    }

    /**
     * The result code chooses the path. 20024 clears the filetag, saves it and uploads again.
     * 10000 reports success with requested=true and the existing shareId. Any other code, and any
     * thrown exception, ends in a failure.
     */
    private suspend fun requestChangeExpireTime(fileItem: FileExtItem, shareId: String) {
        try {
            val result = cloudRepository.requestCloudSaveExpireTime(shareId)
            when (result.code) {
                20024 -> {
                    //如果是shareid过期了，则需要重新生成shareid 通过修改本地数据库的filetag和shareid数据
                    val data = fileItem.cloudFileInfoBean
                    if (data != null) {
                        // An empty filetag makes later postRequest calls upload again instead of
                        // trying this expiry refresh.
                        setFileTag(data, "")
                    }
                    fileItem.update()
                    prepareUpload()
                }

                10000 -> {
                    callback?.onUploadFinished(true, shareId)
                }

                else -> {
                    val e = ServerApiException(result.message, result.code)
                    finishWithError(e.serverMessage)
                }
            }
        } catch (e: Exception) {
            val ex = e.toApiException()
            finishWithError(ex.message)
        }
    }

    interface UploadCallback {
        fun onUploadFinished(requested: Boolean, shareId: String)
        fun onUploadFailed(msg: String?)
    }

    private fun requestCloudUploadTask() {
        notifyStarted()
        Logger.logWarn(logTag, "requestCloudUploadTask $cloudFileInfo")
        val list = mutableListOf<CloudFileInfoBean>()
        // Only an explicit false aborts here; a null cloudFileInfo passes this check.
        if (cloudFileInfo?.isValid() == false) {
            val errorMsg = context.getString(R.string.error_file_invalid)
            finishWithError(errorMsg)
            return
        }
        // The task list holds a fresh bean built from the file path, not the cloudFileInfo
        // instance checked above.
        list.add(CloudFileInfoBean(File(fileItem.filePath)))
        fileUploader.createTask(list, "")
    }

    /**
     * 分片上传文件
     */
    override fun onTaskCreated(info: CloudUploadFileTaskBean) {
        Logger.logWarn(logTag, "onNewCloudUploadTaskReqComplete ${info.uploadsign}")
        // The upload sign from the created task goes to the block upload, and onSuccess later
        // passes the same sign to the merge.
        taskRequester.upload(File(fileItem.filePath), info.uploadsign)
    }

    override fun onProgress(progress: Int) {
        Logger.logWtf(logTag, "onCloudBlockUploadingReqProgress $progress")
        notifyProgress(progress)
    }

    override fun onSuccess(uploadSign: String) {
        Logger.logWarn(logTag, "onCloudBlockUploadingReqComplete $uploadSign")
        blockUploader.merge(uploadSign)
    }

    override fun onTaskFailed(errorMsg: String) {
        Logger.logWarn(logTag, "onNewCloudUploadTaskReqFail $errorMsg")
        finishWithError(errorMsg)
    }

    override fun onFailure(errorMsg: String) {
        Logger.logWarn(logTag, "onCloudBlockUploadingReqFail $errorMsg")
        finishWithError(errorMsg)
    }

    override fun onError2(msg: String) {
        Logger.logWarn(logTag, "onCloudMergeUploadBlocksFail $msg")
        finishWithError(msg)
    }

    override fun onFileTag(filetag: String) {
        Logger.logWtf(logTag, "onCloudMergeUploadBlocksComplete $filetag")
        //改变数据库的状态为未开始上传
        fileItem.uploading = false
        notifyFinished()
        // cloudFileInfo was set earlier in prepareUpload or postRequest. Storing it as JSON with
        // the new filetag sends the next postRequest to the expiry refresh instead of a new
        // upload.
        cloudFileInfo!!.filetag = filetag
        fileItem.dbShareFileInfoJson = Gson().toJson(cloudFileInfo)
        fileItem.update()
        Logger.logWtf(logTag, "onCloudMergeUploadBlocksComplete $fileItem")
        // requested=false marks a fresh upload, while requestChangeExpireTime passes true for an
        // existing share.
        callback?.onUploadFinished(false, filetag)
    }

    fun postRequest(fileItem: FileExtItem, callback: UploadCallback) {
        // The work runs in a new MainScope, and job holds the handle to the latest launch.
        job = MainScope().launch {
            Logger.logWarn(logTag, "postRequest $fileItem")
            this@CloudUploadTaskModel.callback = callback
            this@CloudUploadTaskModel.fileItem = fileItem
            //如果拿到了信息则直接去延长有效期,没有则去获取信息
            cloudFileInfo = fileItem.cloudFileInfoBean
            if (cloudFileInfo == null) {
                prepareUpload()
            } else {
                // Only a non-empty filetag leads to the expiry refresh; a missing or empty one
                // starts a full upload.
                val filetag = cloudFileInfo?.filetag.nullToEmpty()
                if (TextUtils.isEmpty(filetag)) {
                    prepareUpload()
                } else {
                    requestChangeExpireTime(fileItem, filetag)
                }
            }
        }
    }
}
