package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely

internal class ShareMenuHandler(
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : Function1<EnShareMenuType, Unit> {
    /**
     * The choice is logged and shared before any decision about the dialog.
     */
    override operator fun invoke(menu: EnShareMenuType) {
        Logger.logWtf("GotoActivityUtil", "onClickShareToItem $menu")
        activity.shareItemTo(item, menu)
        // ShareLink keeps the share dialog open; every other menu type closes it after sharing.
        if (menu != EnShareMenuType.ShareLink) {
            dismissSafely(activity.getShareSelectDialog())
        }
    }
}
