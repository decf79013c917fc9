/*
 * Asks the share service to create a share for a recorded file and stores the returned tag and url
 * on the file's item. shareFile builds a signed JSON body, subscribes to submitTaskFile and hands
 * the first response to handleResult. On code 10000, handleResult saves the tag and url the bean
 * already carries. On code 52015 it copies them from sharelist first, preferring the first entry
 * whose tag is non-empty. saveShareInfo writes both values, persists the item, and only then calls
 * resultCallback.
 */
package com.pelmezo.recording2text.share

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import android.text.TextUtils
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.error2.RetryWithDelay
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.repository.ShareApi
import com.pelmezo.recording2text.request.RequestBase
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.function.db.utils.ext.setPublicShareTag
import com.pelmezo.recording2text.function.db.utils.ext.setPublicShareUrl
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.network.beans.share.ShareUploadedFileBean
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.collection.ListUtils
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * Requests a share for a file, picks the share tag and url from the result and saves them on the item
 */
class ShareUploadedFileRequest(
    private val responseTransformerHelper: ResponseTransformer,
    private val schedulingHelper: SchedulerTransformer,
    private val shareService: ShareApi
): RequestBase() {

    /**
     * Read by saveShareInfo; errorCallback is read by handleResult, while the observer's onError
     * uses the parameter of shareFile instead.
     */
    private var resultCallback: ((ShareUploadedFileBean) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null
    private var disposable: Disposable? = null
    private val requestName = "ShareUploadedFileReq"


    // handle request result
    private fun handleResult(item: FileExtItem, bean: ShareUploadedFileBean) {
        // Any other code matches no branch, so neither callback is invoked for it.
        when (bean.code) {
            10000 -> {
                saveShareInfo(
                    item = item,
                    shareUploadedFileBean = bean
                )
            }
            52015 -> {
                val sharelist = bean.sharelist
                if (!ListUtils.isEmpty(sharelist)) {
                    // Each entry's tag and url overwrite the bean's until an entry with a
                    // non-empty tag is reached; for example, tags "", "a1", "b2" leave "a1" with
                    // its url, and if every tag is empty the last entry's values remain.
                    for (sl in sharelist) {
                        bean.sharetag = sl.sharetagX
                        bean.shareurl = sl.shareurlX
                        if (!TextUtils.isEmpty(sl.sharetagX)) {
                            break
                        }
                    }
                    // The save runs even when the loop found no non-empty tag.
                    saveShareInfo(
                        item = item,
                        shareUploadedFileBean = bean
                    )
                } else {
                    // Reached when ListUtils.isEmpty reports sharelist empty, so there is nothing
                    // to copy into the bean.
                    errorCallback?.invoke(ServerApiException(bean.message, bean.code))
                }
            }
        }
    }

    // build request body
    private fun buildRequestBody(filename: String, taskTag: String, fileType: Int, shareMode: Int, shareHours: Int): RequestBody {
        val requestBodyMap = HashMap<String, Any>()
        val serviceTime = TokenManager.getInstance().serviceTime
        requestBodyMap["timestamp"] = serviceTime
        requestBodyMap["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        val deviceId = AppPreferences.getInstance().uuid
        requestBodyMap["deviceid"] = deviceId
        // When logged in, account and usertoken are read from userInfo; otherwise only deviceid
        // identifies the caller.
        if (UserManager.getInstance().isLoggedIn) {
            val bean = UserManager.getInstance().userInfo
            val username = bean.username
            requestBodyMap["account"] = username
            val usertoken = bean.usertoken
            requestBodyMap["usertoken"] = usertoken
        }
        requestBodyMap["filename"] = filename
        requestBodyMap["tasktag"] = taskTag
        requestBodyMap["filetype"] = fileType
        requestBodyMap["sharemode"] = shareMode
        requestBodyMap["sharehours"] = shareHours
        // isapp is 2 in this body, while ShareResultRequest sends 1.
        requestBodyMap["isapp"] = 2
        // Signing covers every field above; datasign is added afterwards, so it is excluded from
        // the signature.
        val signature = SignUtils.signWithSecret(requestBodyMap, "YOUR_SIGN_KEY")
        val datasign = Md5Util.md5(signature)
        requestBodyMap["datasign"] = datasign
        // Construct JSON request body
        val gson = Gson()
        val json = gson.toJson(requestBodyMap)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    // save share info to database
    private fun saveShareInfo(item: FileExtItem, shareUploadedFileBean: ShareUploadedFileBean) {
        // Both fields are set before update persists the item, and resultCallback runs only after
        // the update call.
        item.setPublicShareTag(share_tag = shareUploadedFileBean.sharetag)
        item.setPublicShareUrl(share_url = shareUploadedFileBean.shareurl)
        item.update()
        resultCallback?.invoke(shareUploadedFileBean)
    }

    /**
     * The callbacks are stored in fields because handleResult and saveShareInfo run later on the
     * response path, not inside this call.
     */
    fun shareFile(item: FileExtItem, taskTag: String, shareMode: EnAudioShareMode, resultCallback: (ShareUploadedFileBean) -> Unit, errorCallback: (Throwable) -> Unit) {
        this.resultCallback = resultCallback
        this.errorCallback = errorCallback
        // Only the last path segment is sent; for example, "/a/b/talk.m4a" gives "talk.m4a".
        val filename = File(item.filePath).name
        // The file type 10000 and a share duration of 168 hours (7 days) are fixed for every call;
        // only shareMode varies, through its value.
        val requestBody = buildRequestBody(
            filename = filename,
            taskTag = taskTag,
            fileType = 10000,
            shareMode = shareMode.value,
            shareHours = 168
        )
        shareService.submitTaskFile(requestBody)
            .compose(schedulingHelper.schedulers())
            .compose(responseTransformerHelper.transformWithCode(52015))
            .retryWhen(
                RetryWithDelay(3, 500, requestName)
            )
            .subscribe(object : Observer<ShareUploadedFileBean> {
                override fun onError(e: Throwable) {
                    // Inside the observer, errorCallback resolves to shareFile's non-null
                    // parameter, which is why no null check is needed here.
                    errorCallback.invoke(e)
                    disposable?.dispose()
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    this@ShareUploadedFileRequest.disposable = d
                }

                // The subscription is disposed after the first response, whatever its code, so
                // later emissions are ignored.
                override fun onNext(bean: ShareUploadedFileBean) {
                    handleResult(item, bean)
                    disposable?.dispose()
                }
            })
    }
}
