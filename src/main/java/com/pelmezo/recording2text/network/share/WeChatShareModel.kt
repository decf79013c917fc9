/*
 * Sends text, local files and web links to WeChat through one IWXAPI handle that lives in the
 * companion object and is shared by every instance. The handle is first read from WXApiManager
 * when the class is initialized, and register fills it in by registering the app id if it is still
 * null, then hands it to the caller's Callback. Each share function checks that WeChat is
 * installed, wraps the content in a WXMediaMessage with the app icon as a PNG thumbnail, and sends
 * a SendMessageToWX request whose scene comes from the ShareTarget. The installed check
 * dereferences the handle with !!, so the handle must be set before any share call.
 */
package com.pelmezo.recording2text.network.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.share2.ShareTarget
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.pelmezo.recording2text.wxapi.WXApiManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.ByteArrayOutputStream

class WeChatShareModel {
    /**
     * Kept after register so registerApi can report the new handle; it is replaced on each
     * register call.
     */
    private var callback: Callback? = null

    interface Callback {
        fun onApiReady(api: IWXAPI)
    }

    private fun registerApi(context: Context, appId: String) {
        wxApi = WXApiManager.getInstance().register(context, appId)
        callback?.onApiReady(wxApi!!)
    }

    /**
     * When the shared handle is already set, the callback receives it at once and no registration
     * happens.
     */
    fun register(context: Context, callback: Callback) {
        this.callback = callback
        if (wxApi == null) {
            registerApi(context, "YOUR_WECHAT_APP_ID")
        } else {
            callback.onApiReady(wxApi!!)
        }
    }

    companion object {
        private var wxApi : IWXAPI ?= null

        init {
            wxApi = WXApiManager.getInstance().wxApi
        }

                /**
                 * PNG is lossless, so the quality argument of 100 has no effect. With recycleSelf
                 * set, the bitmap is recycled right after compression and must not be used again.
                 */
                fun compressBitmap(bmp: Bitmap, recycleSelf: Boolean): ByteArray {
            var outputStream = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            if (recycleSelf) {
                bmp.recycle();
            }
            val result = outputStream.toByteArray()
            try {
                outputStream.close()
            } catch (e: java.lang.Exception) {
            }
            return result
        }
        /**
         * Prefixes the current time with the type, so "pdf" at 1000 ms gives "pdf1000". A null
         * type yields the text "null" as the prefix.
         */
        private fun createTransaction(type: String?): String {
            return type + System.currentTimeMillis()
        }

        private fun getThumbResId(): Int {
            return R.drawable.app_icon
        }

        /**
         * Shows a toast and returns false when WeChat is not installed, and throws if the shared
         * handle was never set.
         */
        private fun isWeChatAvailable(activity: Context): Boolean {
            if (!wxApi!!.isWXAppInstalled) {
                HdToastManager.showToastRes(R.string.layout_share_wechat_free)
                return false
            }
            return true
        }


        fun shareText(context: Context, text: String, judge: ShareTarget) {
            if (!isWeChatAvailable(context)) {
                return
            }
            val textObject = WXTextObject()
            textObject.text = text
            val wxMediaMessage = WXMediaMessage()
            wxMediaMessage.mediaObject = textObject
            wxMediaMessage.description = text

            // The icon is decoded anew for every share and recycled by compressBitmap once its
            // bytes are taken.
            val thumb = BitmapFactory.decodeResource(context.resources, getThumbResId())
            wxMediaMessage.thumbData = compressBitmap(thumb, true)

            val request = SendMessageToWX.Req()
            request.transaction = System.currentTimeMillis().toString()
            request.message = wxMediaMessage
            request.scene = judge.getValue()
            wxApi?.sendReq(request)

        }

        fun shareFile(
            context: Context,
            path: String,
            title: String,
            description: String,
            filetype: String,
            judge: ShareTarget
        ) {
            if (!isWeChatAvailable(context)) {
                return
            }

            Logger.logVerbose("WeChatShareModel", "微信分享本地文件")
            val fileObject = WXFileObject()
            fileObject.filePath = path

            val wxMediaMessage = WXMediaMessage(fileObject)
            wxMediaMessage.title = title
            wxMediaMessage.description = description

            val thumb = BitmapFactory.decodeResource(context.resources, getThumbResId())
            wxMediaMessage.thumbData = compressBitmap(thumb, true)

            val request = SendMessageToWX.Req()
            // Unlike the text and web shares, the transaction id here starts with the file type.
            request.transaction = createTransaction(filetype)
            request.message = wxMediaMessage
            request.scene = judge.getValue()
            wxApi?.sendReq(request)


        }

        fun shareWebpage(
            context: Context,
            url: String,
            title: String,
            description: String,
            judge:ShareTarget
        ) {
            if (!isWeChatAvailable(context)) {
                return
            }

            val webObject = WXWebpageObject()
            webObject.webpageUrl = url

            val msg = WXMediaMessage(webObject)
            msg.title = title
            msg.description = description

            val thumb = BitmapFactory.decodeResource(context.resources, getThumbResId())
            msg.thumbData = compressBitmap(thumb, true)

            val request = SendMessageToWX.Req()
            request.transaction = System.currentTimeMillis().toString()
            request.message = msg
            request.scene = judge.getValue()

            wxApi?.sendReq(request)
        }
    }
}
