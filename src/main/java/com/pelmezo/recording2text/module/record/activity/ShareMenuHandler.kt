package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely

/**
 * Share-menu choice of the review screen for one item. Fixed to one menu type it runs as a
 * no-argument callback (after a permission request); without one it takes the type the share
 * dialog hands in.
 */
class ShareMenuHandler(
    private val type: EnShareMenuType?,
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : () -> Unit, (EnShareMenuType) -> Unit {

    constructor(activity: AudioReviewActivity, item: FileExtItem) : this(null, activity, item)

    fun handleShareMenu() {
        Logger.logWtf("GotoActivityUtil", "onSelectShareMenu: $type")
        // Menu types not listed here reach the else branch and do nothing. Only the Word and PDF
        // actions also receive the menu type.
        when (type) {
            EnShareMenuType.ShareAudioFile -> activity.shareAudioFile(item)
            EnShareMenuType.ShareVideo -> activity.shareVideo(item)
            EnShareMenuType.ShareWord -> activity.shareWord(type, item)
            EnShareMenuType.SharePdf -> activity.sharePdf(type, item)
            EnShareMenuType.ShareRecognizeText -> activity.shareRecognizeText(item)
            EnShareMenuType.ShareSrt -> activity.shareSrt(item)
            EnShareMenuType.ShareLink -> activity.shareLink(item)
            EnShareMenuType.SharePrivateLink -> activity.sharePrivateLink(item)
            else -> {}
        }
    }

    override fun invoke() {
        handleShareMenu()
    }

    /**
     * The choice is logged and shared before any decision about the dialog.
     */
    override operator fun invoke(menu: EnShareMenuType) {
        Logger.logWtf("GotoActivityUtil", "onClickShareToItem $menu")
        activity.shareItemTo(item, menu)
        // ShareLink keeps the share dialog open; every other menu type closes it after sharing.
        if (menu != EnShareMenuType.ShareLink) {
            dismissSafely(activity.shareSelectDialog)
        }
    }
}
