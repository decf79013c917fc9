/*
 * Shares a public recording URL as a WeChat webpage to a friend once the WeChat API is ready. The
 * title is the recording's file name and the description is a localized string. Nothing is sent if
 * the activity has stopped being alive before the callback runs.
 */
package com.pelmezo.recording2text.share

import android.app.Activity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.network.share.WeChatShareModel
import com.pelmezo.recording2text.share2.ShareTarget
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File

class PublicWxFriendCallback internal constructor(private val activity: Activity, private val item: FileExtItem, private val url: String) : WeChatShareModel.Callback {
    override fun onApiReady(api: IWXAPI) {
        if (isActivityAlive(activity)) {
            val file = File(item.filePath)
            WeChatShareModel.shareWebpage(activity, url, file.name, activity.getString(R.string.share_description_1), ShareTarget.WE_CHAT_FRIEND)
        }
    }
}
