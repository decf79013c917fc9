/*
 * Wraps a share-target choice with its fragment, audio share mode and file item into a no-argument
 * function, so the share runs only when the function is invoked later.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType

internal class AudioShareDispatcher(
    private val type: EnShareMenuType,
    private val fragment: FileFragment,
    private val mode: EnAudioShareMode,
    private val fileItem: FileExtItem
) : () -> Unit {

    override fun invoke() {
        // Only friends, WeChat, QQ and "more" are handled here; any other menu type throws an
        // Exception when invoked.
        when (type) {
            EnShareMenuType.ShareFriends -> fragment.shareToFriends(mode, fileItem)
            EnShareMenuType.ShareWeChat -> fragment.shareToWeChat(mode, fileItem)
            EnShareMenuType.ShareQQ -> fragment.shareToQq(mode, fileItem)
            EnShareMenuType.ShareMore -> fragment.shareToMore(mode, fileItem)
            else -> throw Exception("不支持该 EnShareMenuType $type")
        }
    }
}
