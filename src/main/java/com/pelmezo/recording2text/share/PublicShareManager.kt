/*
 * Publishes a recording as a public share by chaining injected request objects, reporting stages
 * to an optional progress callback and outcomes to per-call result and error callbacks.
 * createShareTask creates a server task for the file, uploads the file, stores the task tag on the
 * item, then fetches the share result. uploadSharedFile starts from an existing task tag and joins
 * that same final step. Each success path writes the share tag and URL onto the FileExtItem and
 * calls update() before resultCallback runs. modifyShareInfo sends edited share info and stores
 * what the server returns.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.ProgressBean
import com.pelmezo.recording2text.data.items.PublicShareBean
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.function.db.utils.ext.setPublicShareInfo
import com.pelmezo.recording2text.function.db.utils.ext.setShareTaskTag
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.io.File

class PublicShareManager(private val createShareUploadTaskReq: ShareTaskRepository,
                         private val shareFileUploadReq: ShareFileBlockUploader,
                         private val requestShareResultReq: ShareResultRequest,
                         private val shareUploadedFileReq: ShareUploadedFileRequest,
                         private val modifyShareInfoReq: ShareInfoModifier) {

    private var uploadDisposable: Disposable? = null
    private var createTaskDisposable: Disposable? = null
    private var modifyDisposable: Disposable? = null
    /**
     * Stays null until setProgressCallback is called, and every report uses ?. so nothing is
     * reported without it; stage 0 marks loading and stage 1 marks the file upload.
     */
    private var progressCallback: ((ProgressBean) -> Unit)? = null
    private val gson = Gson()
    /**
     * Fixed to PUBLIC_SHARE and passed to every request and to setShareTaskTag, so all the work
     * here uses that one mode.
     */
    private val shareMode = EnAudioShareMode.PUBLIC_SHARE


    fun modifyShareInfo(item: FileExtItem,
                        publicShareBean: PublicShareBean,
                        resultCallback: (info: PublicShareBean) -> Unit,
                        errorCallback: (e: Throwable) -> Unit) {
        progressCallback?.invoke(ProgressBean(0, R.string.public_share_loading))

        // Only non-empty share info is sent; otherwise the error callback gets code -1 and no
        // request is made.
        if(!publicShareBean.isDataEmpty) {
            modifyDisposable = modifyShareInfoReq.modifyPublicShare(
                    publicShareBean, shareMode)
                    .subscribe({ result ->
                        publicShareBean.sharetag = result.sharetag.nullToEmpty()
                        // Null fields in the reply become empty strings, so the isDataEmpty check
                        // below catches a reply that lacks a tag or URL.
                        publicShareBean.shareurl = result.shareurl.nullToEmpty()
                        if(publicShareBean.isDataEmpty) {
                            // A reply without usable tag and URL is reported as error -26000, and
                            // the item is neither changed nor saved.
                            errorCallback.invoke(ServerApiException("ShareTag ShareUrl错误", -26000))
                        } else {
                            // The returned values are stored on the item and persisted before the
                            // caller is told, so the caller sees saved state.
                            setPublicShareInfo(item, publicShareBean)
                            item.update()
                            resultCallback.invoke(publicShareBean)
                        }
                        modifyDisposable?.dispose()
                    }) { e ->
                        errorCallback.invoke(e)
                        modifyDisposable?.dispose()
                    }
        } else {
            errorCallback.invoke(ServerApiException("分享信息为空，不能modify 分享信息", -1))
        }
    }


    fun setProgressCallback(progressCallback: ((ProgressBean) -> Unit)?) {
        this.progressCallback = progressCallback
    }

    fun createShareTask(item: FileExtItem,
                        resultCallback: (info: PublicShareBean) -> Unit,
                        errorCallback: (e: Throwable) -> Unit) {
        progressCallback?.invoke(ProgressBean(0, R.string.public_share_loading))

        createTaskDisposable = createShareUploadTaskReq.createShareTask(File(item.filePath), shareMode)
                .subscribe({ result ->
                    progressCallback?.invoke(ProgressBean(1, R.string.public_share_upload_file))
                    // Runs only after the task is created and receives the creation result; on
                    // success the upload result's sharetag becomes the tag used to fetch the share
                    // result.
                    shareFileUploadReq.upload(File(item.filePath), result, { shareFileUploadResult ->
                        setShareTaskTag(item, shareMode, result.tasktag)
                        item.update()
                        requestShareUpload(item, shareFileUploadResult.sharetag, resultCallback, errorCallback)
                    },{e ->
                        errorCallback.invoke(e)
                        uploadDisposable?.dispose()
                    })
                },{ e->
                    errorCallback.invoke(e)
                    uploadDisposable?.dispose()
                })
    }



    /**
     * Final step shared by createShareTask and uploadSharedFile: it asks for the share result of
     * the given tag, writes its sharetag and shareurl onto the item, persists it, and reports a
     * bean built from that item.
     */
    private fun requestShareUpload(fileExtItem: FileExtItem,
                                   taskTag: String,
                                   resultCallback: (info: PublicShareBean) -> Unit,
                                   errorCallback: (e: Throwable) -> Unit) {
        requestShareResultReq.requestShareResult(taskTag, {
            shareResult ->

            setPublicShareInfo(fileExtItem, shareResult.sharetag, shareResult.shareurl)
            fileExtItem.update()
            // Built from the item after update(), so the callback receives the same tag and URL
            // that were just stored.
            resultCallback.invoke(PublicShareBean(fileExtItem))
            uploadDisposable?.dispose()
        }, { e ->
            errorCallback.invoke(e)
            uploadDisposable?.dispose()
        })
    }

    /**
     * Skips task creation and file upload: given an existing task tag, shareUploadedFileReq shares
     * the file, and the returned sharetag goes to requestShareUpload.
     */
    fun uploadSharedFile(item: FileExtItem,
                         taskTag: String,
                         resultCallback: (info: PublicShareBean) -> Unit,
                         errorCallback: (e: Throwable) -> Unit) {
        progressCallback?.invoke(ProgressBean(0, R.string.public_share_loading))
        shareUploadedFileReq.shareFile(item, taskTag,shareMode, { shareResult ->
            requestShareUpload(item, shareResult.sharetag, resultCallback, errorCallback)
        }, {
            errorCallback.invoke(it)
        })
    }

    /** Stops polling for a share result when the screen that asked for it is closed. */
    fun cancel() = requestShareResultReq.cancel()


}
