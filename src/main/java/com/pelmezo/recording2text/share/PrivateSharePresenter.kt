/*
 * Runs the private-share flows for a recording: creating a share task, uploading the file and
 * fetching the share result; sharing a file that is already uploaded; or changing an existing
 * share. The create-and-upload flow and the already-uploaded flow both end in requestShareResult,
 * which writes the share tag, URL, code and time into the FileExtItem, saves it and hands back a
 * PrivateShareBean. Each step's failure goes straight to errorCallback. Progress goes to an
 * optional callback, which must be set before a flow starts to be seen.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.PrivateShareBean
import com.pelmezo.recording2text.data.items.ProgressBean
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.function.db.utils.ext.setPrivateShareInfo
import com.pelmezo.recording2text.function.db.utils.ext.setShareTaskTag
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * 创建 task
 * 上传 file
 * 查询 result
 * create, upload, result
 */
class PrivateSharePresenter(
    private val createShareUploadTaskReq: ShareTaskRepository,
    private val shareFileUploadReq: ShareFileBlockUploader,
    private val requestShareResultReq: ShareResultRequest,
    private val shareUploadedFileReq: ShareUploadedFileRequest,
    private val modifyShareInfoReq: ShareInfoModifier,
) {
    /**
     * Every request made here carries this mode, so share info is always stored under the
     * private-share mode.
     */
    private val shareMode: EnAudioShareMode = EnAudioShareMode.PRIVATE_SHARE
    private val gson: Gson = Gson()
    private var privateShareDisposable: Disposable? = null
    private var taskDisposable: Disposable? = null
    private var createTaskDisposable: Disposable? = null
    /**
     * When null, progress updates are skipped.
     */
    private var progressCallback: ((ProgressBean) -> Unit)? = null

    fun setProgressCallback(callback: ((ProgressBean) -> Unit)?) {
        progressCallback = callback
    }

    /** 修改分享码 */
    fun modifyPrivateShare(
        item: FileExtItem,
        privateShareBean: PrivateShareBean,
        resultCallback: (PrivateShareBean) -> Unit,
        errorCallback: (Throwable) -> Unit,
    ) {
        // This flow reports progress step 1 at once, while the create and already-uploaded flows
        // start at step 0.
        progressCallback?.invoke(ProgressBean(1, R.string.pfl_requesting))
        // An empty bean is rejected with code -1 before any request is sent.
        if (!privateShareBean.isDataEmpty) {
            privateShareDisposable = modifyShareInfoReq.modifyPrivateShare(privateShareBean, shareMode)
                .subscribe({
                    // The caller's bean is changed in place, so it holds the server's values even
                    // when the check below rejects them.
                    privateShareBean.shareTag = it.sharetag.nullToEmpty()
                    privateShareBean.shareCode = it.getcode.nullToEmpty()
                    privateShareBean.shareUrl = it.shareurl.nullToEmpty()
                    val serverTime = TokenManager.getInstance().serviceTime
                    // The share time comes from TokenManager's server time, not the device clock.
                    privateShareBean.shareTime = TimeFormatter.getDateToString(serverTime)

                    // This is checked again after the response: an empty result is reported with
                    // code -26000, and the item is not saved.
                    if (privateShareBean.isDataEmpty) {
                        errorCallback.invoke(ServerApiException("ShareTag ShareUrl错误", -26000))
                    } else {
                        // The item is saved before resultCallback runs, so the caller sees the
                        // stored state.
                        setPrivateShareInfo(item, privateShareBean)
                        update(item)
                        resultCallback.invoke(privateShareBean)
                    }

                    // Only one response is handled, so the subscription is disposed once it
                    // arrives.
                    privateShareDisposable?.dispose()
                },
                    {
                        errorCallback.invoke(it)
                        privateShareDisposable?.dispose()
                    })
        } else {
            errorCallback.invoke(ServerApiException("分享信息为空，不能modify 分享信息", -1))
        }
    }

    /** 1. 创建分享任务 */
    fun createShareTask(
        item: FileExtItem,
        resultCallback: (PrivateShareBean) -> Unit,
        errorCallback: (Throwable) -> Unit,
    ) {
        progressCallback?.invoke(ProgressBean(0, R.string.pfl_requesting))
        // The task is created for the item's file, and the response is passed to the uploader as
        // the task it uploads into.
        createTaskDisposable = createShareUploadTaskReq.createShareTask(File(item.filePath), shareMode)
            .subscribe({
                // 2. 上传文件
                progressCallback?.invoke(ProgressBean(1, R.string.pfl_upload_sharing_file))
                val localFile = File(item.filePath)
                shareFileUploadReq.upload(localFile, it, { uploadedFileResult ->
                    setShareTaskTag(item, shareMode, it.tasktag)
                    update(item)
                    // The share tag for the lookup comes from the upload result, not from the task
                    // response.
                    requestShareResult(item, uploadedFileResult.sharetag, resultCallback, errorCallback)
                }, {
                    errorCallback.invoke(it)
                    taskDisposable?.dispose()
                })
            }, {
                errorCallback.invoke(it)
                taskDisposable?.dispose()
            })
    }

    /** 分享已上传的文件，并查询[PrivateShareBean]结果 */
    fun shareUploadedFile(
        item: FileExtItem,
        taskTag: String,
        resultCallback: (PrivateShareBean) -> Unit,
        errorCallback: (Throwable) -> Unit,
    ) {
        progressCallback?.invoke(ProgressBean(0, R.string.pfl_requesting))
        // This skips task creation and upload and reuses the given taskTag.
        shareUploadedFileReq.shareFile(item, taskTag, shareMode, {
            requestShareResult(item, it.sharetag, resultCallback, errorCallback)
        }, errorCallback)
    }

    private fun requestShareResult(
        item: FileExtItem,
        sharetag: String,
        resultCallback: (PrivateShareBean) -> Unit,
        errorCallback: (Throwable) -> Unit,
    ) {
        // 4. 上传成功后，查看sharetag,取回 shareCode, shareUrl
        requestShareResultReq.requestShareResult(sharetag , {
                setPrivateShareInfo(item, it.sharetag, it.shareurl, it.getcode, TimeFormatter.getDateToString(TokenManager.getInstance().serviceTime))
                update(item)
                resultCallback.invoke(PrivateShareBean(item))
                taskDisposable?.dispose()
            }, {
                errorCallback(it)
                taskDisposable?.dispose()
            })
    }

    /** Stops polling for a share result when the screen that asked for it is closed. */
    fun cancel() = requestShareResultReq.cancel()
}
