/*
 * Binds one share target, share mode and item into a no-argument callback. Invoking it routes the
 * item to the matching activity method.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType

class ShareModeMenuHandler(
    private val type: EnShareMenuType,
    private val activity: AudioReviewActivity,
    private val mode: EnAudioShareMode,
    private val item: FileExtItem
) : () -> Unit {

    fun handleShareModeMenu() {
        // Only these four menu types do anything; any other type passes through silently.
        when (type) {
            EnShareMenuType.ShareFriends -> activity.shareFriends(mode, item)
            EnShareMenuType.ShareWeChat -> activity.shareWeChat(mode, item)
            // ShareQQ has no dedicated method and goes through the generic shareWithMode.
            EnShareMenuType.ShareQQ -> activity.shareWithMode(mode, item)
            EnShareMenuType.ShareMore -> activity.shareMore(mode, item)
            else -> {}
        }
    }

    override fun invoke() {
        handleShareModeMenu()
    }
}
