/*
 * Shares a recording's public H5 link to QQ, WeChat friends, WeChat Moments or the system share
 * sheet. share asks the H5Sharer for the URL, then dispatches on the target type. QQ and system
 * shares go out immediately, while WeChat shares register a callback that sends once the WeChat
 * API is ready. Every send first checks that the activity is still alive.
 */
package com.pelmezo.recording2text.share

import android.app.Activity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.PublicShareBean
import com.pelmezo.recording2text.util.touch.isActivityAlive
import java.io.File

class PublicShareHelper {
    /**
     * All three helpers are built on first use through their factory objects.
     */
    private val fileHelper by lazy(FileHelperFactory)
    private val wxHelper by lazy(PublicWxFactory)
    private val qqHelper by lazy(PublicQqFactory)
    private fun shareFileToQq(activity: Activity, item: FileExtItem, url: String) {
        if (isActivityAlive(activity)) {
            val file = File(item.filePath)
            qqHelper.shareWebpage(activity, url, file.name, activity.getString(R.string.share_description_1))
        }
    }

    private fun shareFileToSystem(activity: Activity, item: FileExtItem, url: String) {
        if (isActivityAlive(activity)) {
            val file = File(item.filePath)
            // System shares put the URL in the text body, right after the localized description,
            // while QQ and WeChat send it as a webpage link titled with the file name.
            val description = activity.getString(R.string.share_system_description) + url
            ShareIntents.shareText(activity, file.name, description)
        }
    }

    private fun shareFileToWxMoments(activity: Activity, item: FileExtItem, url: String) {
        wxHelper.register(activity, PublicWxMomentCallback(activity, item, url))
    }

    private fun shareFileToWxFriends(activity: Activity, item: FileExtItem, url: String) {
        wxHelper.register(activity, PublicWxFriendCallback(activity, item, url))
    }

    fun share(activity: Activity, type: EnShareFunctionModelType, publicShareBean: PublicShareBean) {
        // The URL is computed before dispatch, even for types that fall to the else branch and
        // send nothing.
        val url = fileHelper.getShareH5Url(publicShareBean.item, publicShareBean)
        when (type) {
            EnShareFunctionModelType.QQ -> shareFileToQq(activity, publicShareBean.item, url)
            EnShareFunctionModelType.WECHAT -> shareFileToWxFriends(activity, publicShareBean.item, url)
            EnShareFunctionModelType.FRIENDS -> shareFileToWxMoments(activity, publicShareBean.item, url)
            EnShareFunctionModelType.SYSTEM -> shareFileToSystem(activity, publicShareBean.item, url)
            else -> Unit

        }
    }
}
