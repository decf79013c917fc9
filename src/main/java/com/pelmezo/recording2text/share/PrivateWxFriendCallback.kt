/*
 * Sends a private link's description as text to a WeChat friend once the WeChat API reports ready.
 * The send is skipped if the activity is no longer alive by then.
 */
package com.pelmezo.recording2text.share

import android.app.Activity
import com.pelmezo.recording2text.network.share.WeChatShareModel
import com.pelmezo.recording2text.share2.ShareTarget
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.tencent.mm.opensdk.openapi.IWXAPI

class PrivateWxFriendCallback internal constructor(private val activity: Activity, private val link: ShareLinkBean) : WeChatShareModel.Callback {
    override fun onApiReady(api: IWXAPI) {
        if (isActivityAlive(activity)) {
            WeChatShareModel.shareText(activity, link.description, ShareTarget.WE_CHAT_FRIEND)
        }
    }
}
