/*
 * Turns a private share request into link text and sends it to QQ, WeChat friends, WeChat Moments
 * or the system share sheet. share builds a ShareLinkBean from the recording file and the share
 * metadata, then dispatches on the target type. QQ and system shares go out at once, while WeChat
 * shares register a callback that sends later, once the WeChat API is ready.
 */
package com.pelmezo.recording2text.share

import android.app.Activity
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.items.PrivateShareBean
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.feature.audio.getFileDuration
import com.pelmezo.recording2text.network.beans.cloud.share.H5ShareCloudFileBean
import com.pelmezo.recording2text.support.encoding.Base64Utils
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.google.gson.Gson
import java.io.File

class PrivateShareHelper {
    /**
     * Both helpers are built on first access through their factory objects, so a helper instance
     * used only for system shares never creates either model.
     */
    private val wxHelper by lazy(PrivateWxFactory)
    private val qqHelper by lazy(PrivateQqFactory)
    private fun shareToQq(activity: Activity, link: ShareLinkBean) {
        if (isActivityAlive(activity)) {
            qqHelper.shareText(activity, link.description)
        }
    }

    private fun shareToSystem(activity: Activity, link: ShareLinkBean) {
        if (isActivityAlive(activity)) {
            ShareIntents.shareText(activity, link.title, link.description)
        }
    }

    private fun shareToWxMoments(activity: Activity, link: ShareLinkBean) {
        wxHelper.register(activity, PrivateWxMomentCallback(activity, link))
    }

    private fun shareToWxFriends(activity: Activity, link: ShareLinkBean) {
        wxHelper.register(activity, PrivateWxFriendCallback(activity, link))
    }

    private fun buildShareBean(bean: PrivateShareBean): ShareLinkBean {
        val h5Bean = H5ShareCloudFileBean()
        // If the path does not exist, File.length returns 0, so the link then carries a size of 0.
        val file = File(bean.item.filePath)

        h5Bean.sharetag = bean.shareTag
        h5Bean.shareurl = bean.shareUrl
        h5Bean.size = file.length()
        h5Bean.duration = getFileDuration(file)

        // The file info goes into the link as Base64-encoded JSON
        val json = Gson().toJson(h5Bean)
        val base64String = Base64Utils.encode(json)
        // Drops any line breaks the encoder emits so the query value stays on a single line.
        val path = base64String.replace("\n", "")
        val url = AppUrls.privateLinkUrl + "?content=" + path
        val description =
            "好友用私密链接分享了一段录音给你，快点开看看吧：\n链接：$url \n提取码：${bean.shareCode}  \n有效期：7天"
        return ShareLinkBean(url, file.name, description)
    }

    fun share(activity: Activity, type: EnShareFunctionModelType, privateShareBean: PrivateShareBean) {
        // The bean is built before dispatch, so the file is measured even when the type falls to
        // the else branch and nothing is sent.
        val bean = buildShareBean(privateShareBean)
        when (type) {
            EnShareFunctionModelType.QQ -> shareToQq(activity, bean)
            EnShareFunctionModelType.WECHAT -> shareToWxFriends(activity, bean)
            EnShareFunctionModelType.FRIENDS -> shareToWxMoments(activity, bean)
            EnShareFunctionModelType.SYSTEM -> shareToSystem(activity, bean)
            else -> Unit

        }
    }
}
