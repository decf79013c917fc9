package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType

/**
 * 公开分享 from the review screen: the app chosen in the share dialog becomes the share target, and
 * the share task uploads the file and hands back the link page to send there.
 */
class SharePublicLinkCoroutine(
    private val activity: AudioReviewActivity,
    private val item: FileExtItem,
    private val mode: EnAudioShareMode,
    private val menu: EnShareMenuType,
) {
    fun run() {
        val target = when (menu) {
            EnShareMenuType.ShareWeChat -> EnShareFunctionModelType.WECHAT
            EnShareMenuType.ShareFriends -> EnShareFunctionModelType.FRIENDS
            EnShareMenuType.ShareQQ -> EnShareFunctionModelType.QQ
            else -> EnShareFunctionModelType.SYSTEM
        }
        activity.audioFileHelper.startShare(item, mode, target)
    }
}
